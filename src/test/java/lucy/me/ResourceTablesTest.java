package lucy.me;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The code's own id tables hold literal ids: the build pins each shipped resource at them. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTablesTest {
    @Test
    public void tableIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("row_layout", res.getResourceEntryName(app.resources2.LayoutRes.row_layout));
        assertEquals("noteTitle", res.getResourceEntryName(app.resources.ViewIds.noteTitle));
        assertEquals("noteText", res.getResourceEntryName(app.resources2.ResourceIds.noteText));
        assertEquals(app.resources2.LayoutRes.row_layout, R.layout.row_layout);
        assertEquals("shake", res.getResourceEntryName(app.resources2.AnimRes.shake));
    }
}
