/*
 * A compound view that inflates a fixed layout into itself and keeps references to its icon, text,
 * reminder and main layout children. It applies any values set in the view's XML attributes, and
 * attributes left unset keep the layout's own defaults. After construction, setImageResource and
 * setText change the icon and the text.
 */
package com.norririx.bus.dmaforbusiness.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import resources.R;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;

public class IconAndTextButton extends LinearLayout {

    public ImageView icon;
    public TextView text;
    public TextView reminder;
    public LinearLayout mainLayout;

    public IconAndTextButton(Context context,
                             AttributeSet attrs) {

        super(context,attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // calls below search within them.
        mInflater.inflate(LayoutRes.component_icon_and_text_button, this);
        icon = findViewById(ResourceIds.iconAndTextButton_iconIV);
        text = findViewById(ResourceIds.iconAndTextButton_textTV);
        reminder = findViewById(ResourceIds.iconAndTextButton_reminder);
        mainLayout = findViewById(ResourceIds.iconAndTextButton_mainLayout);


        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.IconAndTextButton);
        // -1 marks a resource attribute that is unset. It is checked below before the icon image
        // or the main layout background is applied.
        int iconResId = a.getResourceId( R.styleable.
                IconAndTextButton_icon_src,-1);
        String txt = a.getString(R.styleable.IconAndTextButton_text);
        String reminderTxt = a.getString(R.styleable.IconAndTextButton_reminder_text);
        int backgroundDecorative = a.getResourceId(R.styleable.IconAndTextButton_decorative_src, -1);
        // All the values are read before recycle(), because the TypedArray must not be used after
        // it is recycled.
        a.recycle();

        if(iconResId != -1) {
            if(icon != null) {
                icon.setImageResource(iconResId);
            }
        }
        // Null or empty strings are skipped, so the text from the layout stays in place.
        if(!TextUtils.isEmpty(txt)) {
            if(text != null) {
                text.setText(txt);
            }
        }
        if(!TextUtils.isEmpty(reminderTxt)) {
            if(reminder != null) {
                reminder.setText(reminderTxt);
            }
        }
        if(backgroundDecorative != -1) {
            if(mainLayout != null) {
                mainLayout.setBackgroundResource(backgroundDecorative);
            }
        }

    }

    public void setImageResource(int resourceId){
        icon.setImageResource(resourceId);
    }

    public void setText(String txt){
        text.setText(txt);
    }
}
