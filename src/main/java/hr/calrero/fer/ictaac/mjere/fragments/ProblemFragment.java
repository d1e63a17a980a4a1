/*
 * Shows a button that opens an email chooser for reporting a problem. On tap it builds an
 * ACTION_SEND intent with a fixed recipient and a subject carrying the app version and API level.
 * The body is prefilled with device details read from Build and ends in a prompt for the user's
 * description. The user then picks the mail app that sends it.
 */
package hr.calrero.fer.ictaac.mjere.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ictaac.mjere.R;

public class ProblemFragment extends Fragment {

    Button problem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_problem, container, false);

        problem = v.findViewById(R.id.report_problem);
        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email rather
                // than every share target.
                email.setType("message/rfc822");
                // EXTRA_EMAIL expects a String array, even for a single recipient.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "[U\u010dimo mjere] Prijava problema - 1.0.0, Android " + Build.VERSION.SDK_INT);
                // CODENAME, RELEASE and INCREMENTAL together name the exact system build, and
                // MANUFACTURER plus MODEL identify the device.
                email.putExtra(Intent.EXTRA_TEXT, "aplikacija: com.example.ucimomjere" +
                        "\nverzija: 1.0.0\n" +
                        "SDK: " + Build.VERSION.SDK_INT + "\n" +
                        "android: " + Build.VERSION.CODENAME + " " + Build.VERSION.RELEASE + " " + Build.VERSION.INCREMENTAL + "\n" +
                        "uređaj: " + Build.MANUFACTURER + " " + Build.MODEL + "\n" +
                        "------------------------------------\nOpišite problem: \n\n");
                // createChooser shows the app picker on every tap instead of reusing a default
                // app, and getContext is available because the fragment is attached while its
                // button can be clicked.
                getContext().startActivity(Intent.createChooser(email, "Odaberite klijent..."));

            }
        });


        return v;
    }
}
