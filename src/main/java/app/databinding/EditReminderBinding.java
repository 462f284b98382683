/*
 * View-binding holder for the activity_edit_reminder layout, built without the data-binding
 * runtime. inflate inflates the layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up each required view by ID and either passes them all to the constructor or
 * throws, naming the first ID it could not find. The root itself must be a CoordinatorLayout, and
 * it fills both rootView and coordinatorLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;

/**
 * Immutable once built: every field is final and is set only in the constructor.
 */
public final class EditReminderBinding {
  /**
   * Same object as coordinatorLayout, since bind derives both from the one root view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView btnSpeak;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonOk;

  @NonNull
  public final ImageView changeContact;

  @NonNull
  public final ImageView changeContactLog;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final EditText contactNameEdit;

  @NonNull
  public final SingleDateAndTimePicker dateTimePicker;

  @NonNull
  public final EditText editNote;

  @NonNull
  public final TextView labelSendSms;

  @NonNull
  public final TextView labelWhen;

  /**
   * Not found by ID like the other views; it is the root view cast, so it equals rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final LinearLayout mainLinearLayout;

  @NonNull
  public final CheckBox sendSmsCheckbox;

  @NonNull
  public final RelativeLayout sendSmsOnChange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Stores the references without checking them; bind is the path that checks each lookup.
   */
  public EditReminderBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView btnSpeak, @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonOk, @NonNull ImageView changeContact,
      @NonNull ImageView changeContactLog, @NonNull TextView contactName,
      @NonNull EditText contactNameEdit, @NonNull SingleDateAndTimePicker dateTimePicker,
      @NonNull EditText editNote, @NonNull TextView labelSendSms, @NonNull TextView labelWhen,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout mainLinearLayout,
      @NonNull CheckBox sendSmsCheckbox, @NonNull RelativeLayout sendSmsOnChange,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnSpeak = btnSpeak;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.changeContact = changeContact;
    this.changeContactLog = changeContactLog;
    this.contactName = contactName;
    this.contactNameEdit = contactNameEdit;
    this.dateTimePicker = dateTimePicker;
    this.editNote = editNote;
    this.labelSendSms = labelSendSms;
    this.labelWhen = labelWhen;
    this.coordinatorLayout = coordinatorLayout;
    this.mainLinearLayout = mainLinearLayout;
    this.sendSmsCheckbox = sendSmsCheckbox;
    this.sendSmsOnChange = sendSmsOnChange;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the layout's outermost view, the one to attach or pass to setContentView.
    return rootView;
  }

  @NonNull
  public static EditReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot set to true would return the parent rather than the new root, so
    // attaching is done below and bind always receives the layout's own root.
    View root = inflater.inflate(LayoutRes.activity_edit_reminder, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditReminderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the error below.
    int id;
    // Each break leaves this labeled block and skips the return, while id still holds the ID that
    // failed; only a complete set of views reaches the constructor.
    missingId: {
      id = ResourceIds.appbar;
      // findChildViewById searches the descendants of rootView, not rootView itself; a view of
      // another class would throw ClassCastException instead of the missing-view error.
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ResourceIds.btnSpeak;
      ImageView btnSpeak = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = ResourceIds.buttonCancel;
      MaterialButton buttonCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = ResourceIds.buttonOk;
      MaterialButton buttonOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = ResourceIds.change_contact;
      ImageView changeContact = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changeContact == null) {
        break missingId;
      }

      id = ResourceIds.change_contact_log;
      ImageView changeContactLog = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (changeContactLog == null) {
        break missingId;
      }

      id = ResourceIds.contact_name;
      TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = ResourceIds.contact_name_edit;
      EditText contactNameEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (contactNameEdit == null) {
        break missingId;
      }

      id = ResourceIds.date_time_picker;
      // The cast ties this ID to the third-party picker class, so a different widget under this ID
      // fails here.
      SingleDateAndTimePicker dateTimePicker = (SingleDateAndTimePicker) ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = ResourceIds.edit_note;
      EditText editNote = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editNote == null) {
        break missingId;
      }

      id = ResourceIds.label_send_sms;
      TextView labelSendSms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSendSms == null) {
        break missingId;
      }

      id = ResourceIds.label_when;
      TextView labelWhen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelWhen == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, but only after
      // the twelve lookups above have found their views.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ResourceIds.main_linear_layout;
      LinearLayout mainLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLinearLayout == null) {
        break missingId;
      }

      id = ResourceIds.send_sms_checkbox;
      CheckBox sendSmsCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (sendSmsCheckbox == null) {
        break missingId;
      }

      id = ResourceIds.send_sms_on_change;
      RelativeLayout sendSmsOnChange = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendSmsOnChange == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is passed twice: once as rootView and, through the earlier cast, once as
      // coordinatorLayout.
      return new EditReminderBinding((CoordinatorLayout) rootView, appbar, btnSpeak, buttonCancel,
          buttonOk, changeContact, changeContactLog, contactName, contactNameEdit, dateTimePicker,
          editNote, labelSendSms, labelWhen, coordinatorLayout, mainLinearLayout, sendSmsCheckbox,
          sendSmsOnChange, toolbar, toolbarTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name; it throws
    // Resources.NotFoundException for an ID the resources do not define.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name. For a layout lacking
    // edit_note, the name is the one resolved from ResourceIds.edit_note.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
