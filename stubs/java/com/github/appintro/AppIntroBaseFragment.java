// Stand-in for the AppIntro library (not served on Maven Central): a slide that shows the title,
// description, image and background of its SliderPage arguments.
package com.github.appintro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public abstract class AppIntroBaseFragment extends Fragment {

    /** The slide's layout; 0 builds a plain title, image and description column. */
    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        View view;
        if (getLayoutId() != 0) {
            view = inflater.inflate(getLayoutId(), container, false);
        } else {
            LinearLayout column = new LinearLayout(requireContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            column.addView(new TextView(requireContext()));
            column.addView(new ImageView(requireContext()));
            column.addView(new TextView(requireContext()));
            view = column;
        }
        if (args.getInt("backgroundDrawable") != 0) {
            view.setBackgroundResource(args.getInt("backgroundDrawable"));
        }
        TextView title = find(view, "title", 0);
        TextView description = find(view, "description", 2);
        ImageView image = find(view, "image", 1);
        if (title != null && args.containsKey("title")) {
            title.setText(args.getCharSequence("title"));
            setTypeface(title, args.getString("titleTypeface"));
        }
        if (description != null && args.containsKey("description")) {
            description.setText(args.getCharSequence("description"));
            setTypeface(description, args.getString("descriptionTypeface"));
        }
        if (image != null && args.getInt("imageDrawable") != 0) {
            image.setImageResource(args.getInt("imageDrawable"));
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(View view, String idName, int plainIndex) {
        if (getLayoutId() == 0) {
            return (T) ((ViewGroup) view).getChildAt(plainIndex);
        }
        int id = getResources().getIdentifier(idName, "id", requireContext().getPackageName());
        View found = id == 0 ? null : view.findViewById(id);
        try {
            return (T) found;
        } catch (ClassCastException e) {
            return null;
        }
    }

    private void setTypeface(TextView view, String asset) {
        if (asset == null) {
            return;
        }
        try {
            view.setTypeface(Typeface.createFromAsset(requireContext().getAssets(), asset));
        } catch (RuntimeException e) {
            // A missing font keeps the default typeface.
        }
    }
}
