/*
 * Checks parsing rules of the reporting code with no network involved: the result value in a
 * server answer, the kctrl config file with its fallbacks, and schema lines loaded into a
 * SchemaMap.
 */
package com.cmcm.infoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReportRulesTest {

    @Test
    public void serverResultIsReadFromTheCommonSection() {
        // result counts only under a [common] header, also when other sections come first, and
        // CRLF endings work; with no section, a non-numeric value or null, the result is -1.
        assertEquals(1, Reporter.parseResult("[common]\r\nresult=1\r\n"));
        assertEquals(0, Reporter.parseResult("[other]\n[common]\nresult=0"));
        assertEquals(-1, Reporter.parseResult("result=1\n"));
        assertEquals(-1, Reporter.parseResult("[common]\nresult=ok\n"));
        assertEquals(-1, Reporter.parseResult(null));
    }

    @Test
    public void kctrlValuesAndServerFallbacks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KctrlConfig config = new KctrlConfig(false);
        // With the file deleted, load returns false and the built-in product 220 and default
        // server apply.
        config.getConfigFile(context).delete();
        assertFalse(config.load(context));
        assertEquals(220, config.getProduct());
        assertEquals("https://report.example/c/v2/", config.getServerUrl(false));

        try (FileOutputStream out = new FileOutputStream(config.getConfigFile(context))) {
            // Spaces around the equals sign, mixed CRLF and LF, and a line with an empty key must
            // not stop the other values from loading.
            out.write("product = 300\r\nserver0=http://127.0.0.1:1/c/\nname=abc\nmax_wait0=2\n=5\nrate=25".getBytes("UTF-8"));
        }
        assertTrue(config.load(context));
        assertEquals(300, config.getProduct());
        assertEquals("http://127.0.0.1:1/c/", config.getServerUrl(true));
        // server0 is the only server given, yet it also answers for false.
        assertEquals("http://127.0.0.1:1/c/", config.getServerUrl(false));
        // max_wait0 applies to the true argument and is scaled from seconds, 2 to 2000 ms; the
        // false argument keeps 15000.
        assertEquals(2000, config.getMaxWaitMillis(true));
        assertEquals(15000, config.getMaxWaitMillis(false));
        // A non-numeric value such as abc yields 10000, while rate=25 reads as 25.
        assertEquals(10000, config.getIntValue("name"));
        assertEquals(25, config.getIntValue("rate"));
        // A config built with true that never loaded still returns the default server.
        assertEquals("https://report.example/c/v2/", new KctrlConfig(true).getServerUrl(true));
    }

    @Test
    public void schemaLinesNeedKnownTypesAndAType() throws Exception {
        // Called first so that this load cannot overlap the schema load a reporter has started.
        ReporterTest.awaitSchemaLoad();
        SchemaMap map = new SchemaMap(4);
        // The header line, a valid table, a table whose entry has no type and a tab-separated
        // table all count as lines, but t_cut is dropped. Entries are not kept in line order:
        // index 1 is c and index 2 is b.
        int lines = map.load(new ByteArrayInputStream(
                "tables\nt_ok:7 a:int b:bit c:string\nt_cut:8 a\nt_last:9\tx:byte".getBytes("UTF-8")));
        assertEquals(4, lines);
        TypeSchema ok = map.get("t_ok");
        assertEquals(7, ok.rank);
        assertEquals(3, ok.getEntryCount());
        assertEquals("c", ok.getEntry(1).key);
        assertEquals("b", ok.getEntry(2).key);
        assertNull(map.get("t_cut"));
        assertEquals(1, map.get("t_last").getEntryCount());
        try {
            // An unknown type such as float rejects the whole load instead of dropping the line.
            new SchemaMap(1).load(new ByteArrayInputStream("t:1 a:float\n".getBytes("UTF-8")));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
