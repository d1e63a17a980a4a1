/*
 * Binds a list of Card items to a RecyclerView, inflating one card layout per row and wrapping it
 * in a CardViewHolder. On each bind it copies the card's label and image into the holder, picks a
 * background colour from the row position, fades the card in and sets the label's text colour.
 * Colour ids are resolved through a helper that chooses the lookup by API level. The adapter keeps
 * the list reference it was given, so the row count is that list's current size.
 */
package hr.calrero.fer.ictaac.mjere;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.ictaac.mjere.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardViewHolder> {
    private List<Card> cardList;

    public CardAdapter(List<Card> cardList) {
        this.cardList = cardList;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the XML layout params apply.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view, parent, false);
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        Card c = cardList.get(position);

        holder.categoryName.setText(c.getCategoryName());
        holder.coverPhoto.setImageResource(c.getPhotoId());

        // Positions 0 to 4 each get their own colour, and any later row keeps colorPrimary; for
        // example, position 6 reaches the default branch and stays primary.
        int colorResId = R.color.colorPrimary;
        switch (position) {
            case 0:
                colorResId = R.color.colorFirstOption;
                break;
            case 1:
                colorResId = R.color.colorSecondOption;
                break;
            case 2:
                colorResId = R.color.colorThirdOption;
                break;
            case 3:
                colorResId = R.color.colorFourthOption;
                break;
            case 4:
                colorResId = R.color.colorFifthOption;
                break;
            default:
                break;
        }
        // The fade runs on every bind, including when a recycled holder is rebound during
        // scrolling.
        YoYo.with(Techniques.FadeIn).playOn(holder.cv);
        ((CardView) holder.itemView).setCardBackgroundColor(getColorWrapper(holder.itemView.getContext(), colorResId));
        holder.categoryName.setTextColor(getColorWrapper(holder.itemView.getContext(), R.color.cardview_light_background));
    }

    @SuppressWarnings("deprecation")
    private int getColorWrapper(Context context, int id) {
        // Context.getColor exists only from API 23 (M), so older devices fall back to the
        // deprecated Resources.getColor, which is why the warning is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        } else {
            return context.getResources().getColor(id);
        }

    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }
}
