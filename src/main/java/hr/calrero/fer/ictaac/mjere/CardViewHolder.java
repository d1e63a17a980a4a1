/*
 * Caches the label, image and card views of one inflated row and attaches a click handler to that
 * row. A click plays a short pulse on the card and starts TaskSolvingActivity with the row's
 * adapter position under the "category" extra. The category is therefore identified by list order,
 * not by the card's contents. CardAdapter fills the protected fields directly, and the getters and
 * setters only expose or swap those view references.
 */
package hr.calrero.fer.ictaac.mjere;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ictaac.mjere.R;

import hr.calrero.fer.ictaac.mjere.tasksolver.TaskSolvingActivity;

public class CardViewHolder extends RecyclerView.ViewHolder {
    protected TextView categoryName;
    protected ImageView coverPhoto;
    protected View mView;
    protected CardView cv;

    public CardViewHolder(View v) {
        super(v);
        categoryName = v.findViewById(R.id.category_name);
        coverPhoto = v.findViewById(R.id.cover_photo);
        mView = v;
        // itemView is the same view as v handed to super, so all lookups search one row.
        cv = itemView.findViewById(R.id.card_view);
        // opens the task solver for the clicked category
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity context = (MainActivity) v.getContext();
                // getAdapterPosition is read at click time, so it reflects the row's current place
                // in the list.
                int position = getAdapterPosition();
                Log.e("app", "the position is: " + position);

                // The pulse and the activity start are launched together; the activity does not
                // wait for the 700 ms animation.
                YoYo.with(Techniques.Pulse)
                        .delay(0)
                        .duration(700)
                        .playOn(cv);


                Intent solveTaskActivity = new Intent(v.getContext(), TaskSolvingActivity.class);
                // The extra is the row index in MenuFragment's list order, so tapping the fourth
                // (temperature) card sends 3.
                solveTaskActivity.putExtra("category", position);
                v.getContext().startActivity(solveTaskActivity);

            }
        });


    }

    public ImageView getCoverPhoto() {
        return coverPhoto;
    }

    public TextView getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(TextView categoryName) {
        this.categoryName = categoryName;
    }

    public void setCoverPhoto(ImageView coverPhoto) {
        this.coverPhoto = coverPhoto;
    }

}
