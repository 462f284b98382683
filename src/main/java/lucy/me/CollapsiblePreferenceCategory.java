package lucy.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;

/**
 * A {@link PreferenceCategory} that can be collapsed/expanded by tapping
 * on its row. The state is applied to all child preferences.
 */
public class CollapsiblePreferenceCategory extends PreferenceCategory {

    /**
     * Drives both the arrow and the children. It changes through setCollapsed, which is also what
     * a row tap calls.
     */
    public boolean collapsed = false;

    public CollapsiblePreferenceCategory(Context context) {
        super(context);
        initCollapsible();
    }

    public CollapsiblePreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCollapsible();
    }

    public CollapsiblePreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCollapsible();
    }

    public final void initCollapsible() {
        setSelectable(true);
        setWidgetLayoutResource(LayoutRes.pref_collapse_arrow);
    }

    /** Programmatically set collapsed state. */
    public void setCollapsed(boolean value) {
        // An unchanged value is a no-op, so children are not re-synced needlessly.
        if (collapsed == value) return;
        collapsed = value;
        if (getKey() != null && isPersistent()) {
            persistBoolean(collapsed);
        }
        // Children are synced whether or not the branch above ran.
        syncChildrenCollapsed();
        notifyChanged();
    }

    @Override
    public void onAttached() {
        super.onAttached();
        // Restore the stored state
        if (getKey() != null && isPersistent()) {
            collapsed = getPersistedBoolean(collapsed);
        }
        // Children follow the current state even when the restore branch is skipped.
        syncChildrenCollapsed();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The arrow view is optional in the layout; without it, the row still toggles on tap.
        View arrow = (ImageView) holder.findViewById(ResourceIds.collapse_arrow); // null if not present
        if (arrow != null) {
            // Simple 180 degree rotation as a visual cue
            arrow.setRotation(collapsed ? 0f : 180f);
            // Maintain a11y.
            arrow.setContentDescription(collapsed ? getContext().getString(StringResources.collapse)
                    : getContext().getString(StringResources.expand));
        }
        // Tap anywhere on the category row to toggle
        holder.itemView.setOnClickListener(v -> setCollapsed(!collapsed));
    }

    @Override
    public boolean onPrepareAddPreference(Preference preference) {
        // Apply collapsed state to new children
        preference.setVisible(!collapsed);
        return super.onPrepareAddPreference(preference);
    }

    public final void syncChildrenCollapsed() {
        for (int i = 0, n = getPreferenceCount(); i < n; i++) {
            // Covers children that are already present. Children added later get the state in onPrepareAddPreference.
            getPreference(i).setVisible(!collapsed);
        }
    }
}
