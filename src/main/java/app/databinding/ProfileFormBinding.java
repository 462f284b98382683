/*
 * Declares the abstract holder for a two-input profile form: the fillNext button, the two EditText
 * inputs, and a mutable GenericProfilePart field that the subclass reads from and writes back to.
 * The constructor only forwards the base arguments and stores the three views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.norririx.bus.dmaforbusiness.data.GenericProfilePart;

public abstract class ProfileFormBinding extends ViewDataBinding {
    public final Button fillNext;

    public final EditText firstInput;

    public final EditText secondInput;

    public GenericProfilePart part;

    public ProfileFormBinding(Object _bindingComponent, View _root, int _localFieldCount, Button fillNext,
            EditText firstInput, EditText secondInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fillNext = fillNext;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }
}
