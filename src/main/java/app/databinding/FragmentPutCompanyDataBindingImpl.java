/*
 * Holds the view references for the company-details form and runs a rebind cycle that updates
 * nothing. A static table maps each view's resource id to a slot. The two-argument constructor
 * asks mapBindings to walk the inflated tree into a 53-slot array. The three-argument constructor
 * casts those slots to their view types and hands them to the superclass in the order its
 * constructor lists them. Construction sets the dirty flags and requests a rebind, but
 * executeBindings only clears the flags, since no variable or observed field feeds any view; every
 * read and write of the flags locks on the instance.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;

import com.google.android.material.button.MaterialButton;

/**
 * Beyond what the superclass holds, its only state is the root layout and the dirty-flag word
 * declared at the bottom.
 */
public class FragmentPutCompanyDataBindingImpl extends JoinBusinessBinding2 {

    /**
     * Maps each resource id to its slot index in the bindings array. Slot 0 has no entry because
     * it is kept for the root view. Slot numbers must stay unique and below the size passed to
     * mapBindings, or a view would overwrite another or fall outside the array.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the order of these entries, not the order in which views reach the
        // superclass: scrollView sits in slot 1 but is passed near the end of the constructor
        // call.
        sViewsWithIds.put(ResourceIds.scrollView, 1);
        sViewsWithIds.put(ResourceIds.iconContainer, 2);
        sViewsWithIds.put(ResourceIds.companyLogo, 3);
        sViewsWithIds.put(ResourceIds.addLogoLabel, 4);
        sViewsWithIds.put(ResourceIds.progressIconBox, 5);
        sViewsWithIds.put(ResourceIds.logoErrHint, 6);
        sViewsWithIds.put(ResourceIds.name_box, 7);
        sViewsWithIds.put(ResourceIds.name_input_label, 8);
        sViewsWithIds.put(ResourceIds.nameInput, 9);
        sViewsWithIds.put(ResourceIds.anchorName, 10);
        sViewsWithIds.put(ResourceIds.nameErrHint, 11);
        sViewsWithIds.put(ResourceIds.mainSbPhoneView, 12);
        sViewsWithIds.put(ResourceIds.additionalPhonesBox, 13);
        sViewsWithIds.put(ResourceIds.btnAddAdditionalPhone, 14);
        sViewsWithIds.put(ResourceIds.whatsappPhoneBox, 15);
        sViewsWithIds.put(ResourceIds.address_input_box, 16);
        sViewsWithIds.put(ResourceIds.address_input_label, 17);
        sViewsWithIds.put(ResourceIds.addressInput, 18);
        sViewsWithIds.put(ResourceIds.chooseOnMapBtn, 19);
        sViewsWithIds.put(ResourceIds.address, 20);
        sViewsWithIds.put(ResourceIds.anchorAddr, 21);
        sViewsWithIds.put(ResourceIds.addrErrHint, 22);
        sViewsWithIds.put(ResourceIds.description_box, 23);
        sViewsWithIds.put(ResourceIds.desc_label, 24);
        sViewsWithIds.put(ResourceIds.descriptionInput, 25);
        sViewsWithIds.put(ResourceIds.website_box, 26);
        sViewsWithIds.put(ResourceIds.website_box_label, 27);
        sViewsWithIds.put(ResourceIds.websiteSchemes, 28);
        sViewsWithIds.put(ResourceIds.websiteInput, 29);
        sViewsWithIds.put(ResourceIds.anchorWeb, 30);
        sViewsWithIds.put(ResourceIds.webErrHint, 31);
        sViewsWithIds.put(ResourceIds.email_input_box, 32);
        sViewsWithIds.put(ResourceIds.email_box_label, 33);
        sViewsWithIds.put(ResourceIds.emailInput, 34);
        sViewsWithIds.put(ResourceIds.anchorEmail, 35);
        sViewsWithIds.put(ResourceIds.emailErrHint, 36);
        sViewsWithIds.put(ResourceIds.btnSchedule, 37);
        sViewsWithIds.put(ResourceIds.btnScheduleIcon, 38);
        sViewsWithIds.put(ResourceIds.btnScheduleText, 39);
        sViewsWithIds.put(ResourceIds.fb_input_box, 40);
        sViewsWithIds.put(ResourceIds.fb_input_label, 41);
        sViewsWithIds.put(ResourceIds.fbInput, 42);
        sViewsWithIds.put(ResourceIds.anchorFb, 43);
        sViewsWithIds.put(ResourceIds.fbErrHint, 44);
        sViewsWithIds.put(ResourceIds.instagram_input_box, 45);
        sViewsWithIds.put(ResourceIds.instagram_input_label, 46);
        sViewsWithIds.put(ResourceIds.instagramInput, 47);
        sViewsWithIds.put(ResourceIds.anchorInsta, 48);
        sViewsWithIds.put(ResourceIds.instErrHint, 49);
        sViewsWithIds.put(ResourceIds.customFieldsBox, 50);
        sViewsWithIds.put(ResourceIds.btnAddCustomField, 51);
        // Slot 52 is the highest, which is why the array size is 53. Adding a view means adding a
        // slot here and raising that size in the same change.
        sViewsWithIds.put(ResourceIds.btnJoin, 52);
    }
    /**
     * The layout root, read from slot 0 of the bindings array.
     */
    @NonNull
    public final ConstraintLayout mboundView0;

    /**
     * Entry point after inflation. mapBindings fills a 53-element Object array from root, and any
     * slot whose view is not found stays null, as Java arrays start out.
     */
    public FragmentPutCompanyDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The null argument supplies no included-layout information for this layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, null, sViewsWithIds));
    }
    /**
     * Receives the filled slots. Each cast below must match the real view class in that slot, or
     * construction fails with a ClassCastException.
     */
    public FragmentPutCompanyDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order. The first view passed is slot 4
        // (addLogoLabel) and the last is slot 15 (whatsappPhoneBox). Reordering these lines would
        // hand views to the wrong fields whenever the casts still succeed.
        super(bindingComponent, root,0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[48]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[30]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[51]
            , (MaterialButton) bindings[52]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.TextView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.EditText) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[36]
            , (android.widget.EditText) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.widget.TextView) bindings[44]
            , (android.widget.EditText) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[49]
            , (android.widget.EditText) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[6]
            , (com.norririx.bus.dmaforbusiness.ui.AddPhoneView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.EditText) bindings[29]
            , (com.norririx.bus.dmaforbusiness.ui.CustomSpinner) bindings[28]
            , (com.norririx.bus.dmaforbusiness.ui.AddPhoneView) bindings[15]
            );
        // Java runs field initializers as soon as super returns, so mDirtyFlags already holds all
        // ones at this point; invalidateAll below narrows it to 1.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag stores this binding on the root
        // view, so the binding can later be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first rebind, so hasPendingBindings reports
        // true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets the flags to the single bit 1 rather than all ones. Any nonzero value is enough,
     * because hasPendingBindings only tests for nonzero and executeBindings clears the whole word.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the synchronized block ends, so the monitor is not held while the rebind is
        // scheduled.
        requestRebind();
    }

    /**
     * Reports true from the time invalidateAll runs until executeBindings zeroes the flags; the
     * read takes the same lock that guards the writes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing. Every variable id and value, null included, is answered with true.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field change is reported as unhandled and no rebind
        // follows from it.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * With no expressions to evaluate, a rebind only zeroes mDirtyFlags under the lock. The flag
     * word itself is declared just below and starts at all ones.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
