/*
 * Binds one GenericProfilePart both ways to two labels and two inputs. setPart registers the part
 * as observable slot 0, sets a dirty bit and schedules a rebind. executeBindings then copies the
 * part's values into the views, and on a full rebind it attaches four text watchers whose
 * listeners write edited text back into the part. onFieldChange turns the part's change
 * notifications into dirty bits, so only the views that depend on a changed property are
 * refreshed. The bits in mDirtyFlags are 0x1 for the whole part, 0x2 for propertyValue1, 0x4 for
 * propertyValue2 and 0x8 for a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.norririx.bus.dmaforbusiness.data.GenericProfilePart;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources2.ResourceIds;

public class ProfileFormBindingImpl extends ProfileFormBinding {

    /**
     * Only fillNext is found by id, into slot 5. Slots 0 to 4 (root, labels, inputs) are filled by
     * mapBindings from the views' binding tags.
     */
    public static final SparseIntArray sIdsToViewIndices = new SparseIntArray();
    static {
        sIdsToViewIndices.put(ResourceIds.fillNext, 5);
    }
    public final LinearLayout rootLayout;
    public final TextView labelFirst;
    public final TextView labelSecond;
    /**
     * Reads labelFirst's current text into propertyValue5; it runs through the text watcher
     * attached on a full rebind. Text changed while part is null is not stored anywhere.
     */
    public InverseBindingListener firstListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String labelFirstGetTextAndroidTextViewGetText = TextViewBindingAdapter.getTextString(labelFirst);
            // part != null
            boolean partJavaLangObjectNull = false;
            // part
            GenericProfilePart part = ProfileFormBindingImpl.this.part;

            partJavaLangObjectNull = (part) != (null);
            if (partJavaLangObjectNull) {
                part.setPropertyValue5(((java.lang.String) (labelFirstGetTextAndroidTextViewGetText)));
            }
        }
    };
    /**
     * Same as firstListener, but labelSecond's text goes into propertyValue6.
     */
    public InverseBindingListener secondListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String labelSecondGetTextAndroidTextViewGetText = TextViewBindingAdapter.getTextString(labelSecond);
            // part != null
            boolean partJavaLangObjectNull = false;
            // part
            GenericProfilePart part = ProfileFormBindingImpl.this.part;

            partJavaLangObjectNull = (part) != (null);
            if (partJavaLangObjectNull) {
                part.setPropertyValue6(((java.lang.String) (labelSecondGetTextAndroidTextViewGetText)));
            }
        }
    };
    /**
     * Writes firstInput's text into propertyValue1. If the part then reports a propertyValue1
     * change, onFieldChange sets 0x2 and the next executeBindings sets firstInput's text from the
     * part again.
     */
    public InverseBindingListener thirdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String firstInputGetTextAndroidTextViewGetText = TextViewBindingAdapter.getTextString(firstInput);
            // part != null
            boolean partJavaLangObjectNull = false;
            // part
            GenericProfilePart part = ProfileFormBindingImpl.this.part;

            partJavaLangObjectNull = (part) != (null);
            if (partJavaLangObjectNull) {
                part.setPropertyValue1(((java.lang.String) (firstInputGetTextAndroidTextViewGetText)));
            }
        }
    };
    /**
     * Writes secondInput's text into propertyValue2; this is the counterpart of thirdListener and
     * goes with bit 0x4.
     */
    public InverseBindingListener fourthListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String secondInputGetTextAndroidTextViewGetText = TextViewBindingAdapter.getTextString(secondInput);
            // part != null
            boolean partJavaLangObjectNull = false;
            // part
            GenericProfilePart part = ProfileFormBindingImpl.this.part;

            partJavaLangObjectNull = (part) != (null);
            if (partJavaLangObjectNull) {
                part.setPropertyValue2(((java.lang.String) (secondInputGetTextAndroidTextViewGetText)));
            }
        }
    };
    /**
     * Starts at -1, but the constructor's markDirty overwrites it with 0x8, so the first
     * executeBindings performs a full rebind.
     */
    public long mDirtyFlags = -1L;

    public ProfileFormBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: root, two labels, two inputs and fillNext.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sIdsToViewIndices));
    }
    public ProfileFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, index 0, which setPart uses for the
        // part.
        super(bindingComponent, root, 1
            , (Button) bindings[5]
            , (EditText) bindings[3]
            , (EditText) bindings[4]
            );
        // Each mapped view has its binding tag cleared; setRootTag then links the root to this
        // binding.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelFirst = (TextView) bindings[1];
        this.labelFirst.setTag(null);
        this.labelSecond = (TextView) bindings[2];
        this.labelSecond.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so a bit set while the views are being
        // updated stays for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // part.propertyValue5
        java.lang.String partPropertyValue5 = null;
        // part.propertyValue1
        java.lang.String partPropertyValue1 = null;
        // part.propertyValue6
        java.lang.String partPropertyValue6 = null;
        // part
        GenericProfilePart part = this.part;
        // part.propertyValue4
        java.lang.String partPropertyValue4 = null;
        // part.propertyValue2
        java.lang.String partPropertyValue2 = null;
        // part.propertyValue3
        java.lang.String partPropertyValue3 = null;

        // A value is read only when a bit that needs it is set and part is non-null. With a null
        // part every value stays null, so the views get null text and hints.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x1|0x4|0x8, so propertyValue2 is read on a whole-part change, on its own
            // change or on a full rebind. 0xb does the same for propertyValue1 with 0x2.
            if ((dirtyFlags & 0xdL) != 0 && part != null) {
                partPropertyValue2 = part.getPropertyValue2();
            }
            if ((dirtyFlags & 0xbL) != 0 && part != null) {
                partPropertyValue1 = part.getPropertyValue1();
            }
            // 0x9 = 0x1|0x8: labels and hints have no per-property bit, so they are read only on a
            // whole-part change or a full rebind.
            if ((dirtyFlags & 0x9L) != 0 && part != null) {
                partPropertyValue6 = part.getPropertyValue6();
                partPropertyValue5 = part.getPropertyValue5();
                partPropertyValue3 = part.getPropertyValue3();
                partPropertyValue4 = part.getPropertyValue4();
            }
        }
        // Example: when onFieldChange reports only propertyValue1, the flags are 0x2, so this
        // block and the 0xd block are skipped and only firstInput's text is set.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.labelFirst, partPropertyValue5);
            TextViewBindingAdapter.setText(this.labelSecond, partPropertyValue6);
            this.firstInput.setHint(partPropertyValue3);
            this.secondInput.setHint(partPropertyValue4);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // the text watchers are attached only on a full rebind
            TextViewBindingAdapter.setTextWatcher(this.labelFirst, (null)
            , (null)
            , (null)
            , firstListener);
            TextViewBindingAdapter.setTextWatcher(this.labelSecond, (null)
            , (null)
            , (null)
            , secondListener);
            TextViewBindingAdapter.setTextWatcher(this.firstInput, (null)
            , (null)
            , (null)
            , thirdListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, (null)
            , (null)
            , (null)
            , fourthListener);
        }
        // 0xb matches the bits under which propertyValue1 was read above.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, partPropertyValue1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, partPropertyValue2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Assigns rather than ORs: every mask in executeBindings includes 0x8, so any earlier
            // bits are covered.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the part variable id is accepted; any other id returns false.
        if (lucy.me.BR.part == variableId) {
            setPart((GenericProfilePart) variable);
            return true;
        }
        return false;
    }

    public void setPart(GenericProfilePart part) {
        // updateRegistration moves slot 0's observation to the new part, so the previous part's
        // notifications no longer reach onFieldChange.
        updateRegistration(0, part);
        this.part = part;
        synchronized(this) {
            // 0x1 refreshes every view that reads from part, but not the text watchers, which need
            // 0x8.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its own part property changed.
        notifyPropertyChanged(lucy.me.BR.part);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the part, is ever registered.
        if (localFieldId != 0) {
            return false;
        }
        // Any property other than _all, propertyValue1 or propertyValue2 maps to 0 and is ignored.
        // Changes to propertyValue3 through propertyValue6 reach the views only after setPart or
        // invalidateAll.
        long flag = fieldId == lucy.me.BR._all ? 0x1L
            : fieldId == lucy.me.BR.propertyValue1 ? 0x2L
            : fieldId == lucy.me.BR.propertyValue2 ? 0x4L : 0L;
        if (flag == 0L) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        // Returning true tells the base class that a rebind is needed.
        return true;
    }
}
