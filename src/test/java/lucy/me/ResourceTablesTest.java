package lucy.me;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

    /**
     * Every string, drawable and layout id that the code reads from a table names that resource.
     * The data-binding mapper is left out: its layout ids are only the keys of its binding classes.
     */
    @Test
    public void everyIdTheCodeReadsResolves() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        File root = new File(System.getProperty("user.dir"));
        if (!new File(root, "src").isDirectory()) root = root.getParentFile();
        Pattern read = Pattern.compile("\\b(StringResources|DrawableIds|LayoutRes)\\.(\\w+)");
        List<String> missing = new ArrayList<>();
        List<Path> sources;
        try (Stream<Path> files = Files.walk(root.toPath().resolve("src/main/java"))) {
            sources = files.filter(p -> p.toString().matches(".*\\.(java|kt)") && !p.endsWith("DataBinderMapperImpl.java"))
                    .collect(Collectors.toList());
        }
        for (Path f : sources) {
            for (Matcher m = read.matcher(Files.readString(f)); m.find(); ) {
                for (String pkg : new String[] {"app.resources2.", "app.resources.", "app.resources3."}) {
                    int id;
                    try {
                        id = Class.forName(pkg + m.group(1)).getField(m.group(2)).getInt(null);
                    } catch (ReflectiveOperationException notThisTable) {
                        continue;
                    }
                    try {
                        if (!m.group(2).equals(res.getResourceEntryName(id))) missing.add(pkg + m.group());
                    } catch (Resources.NotFoundException e) {
                        missing.add(pkg + m.group());
                    }
                }
            }
        }
        assertEquals("", String.join(" ", missing));
    }
}
