/*
 * Robolectric tests that check the app's generated resource IDs, manifest label, string and
 * integer values, theme colours and bundled drawable and font files against the built resources.
 * Every test reads through the shared Resources of the application context, and themeColor builds
 * a fresh theme per call so applied styles never carry between checks.
 */
package com.talrolio.collectionsapp;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        String name = type.getSimpleName() + "/" + field.getName();
        // Style fields use underscores where resource names use dots, so
        // R.style.Theme_App_SplashScreen must resolve to style/Theme.App.SplashScreen, while other
        // types keep the field name unchanged.
        assertEquals("com.talrolio.collectionsapp:" + (type == R.style.class ? name.replace('_', '.') : name), res.getResourceName(field.getInt(null)));
      }
    }
  }

  @Test
  public void manifestAndValues() {
    assertEquals("collectionsapp", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void themesResolveTheirColours() {
    assertEquals(res.getColor(R.color.colorPrimary, null), themeColor(R.style.AppTheme, android.R.attr.colorPrimary));
    assertEquals(res.getColor(R.color.splashscreen_background, null), themeColor(R.style.Theme_App_SplashScreen, android.R.attr.windowSplashScreenBackground));
  }

  private int themeColor(int style, int attr) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    TypedValue value = new TypedValue();
    // Passing true follows references so data holds the final colour, and the assertion fails when
    // the style sets no value.
    assertTrue(theme.resolveAttribute(attr, value, true));
    return value.data;
  }

  @Test
  public void libraryFilesLoad() throws Exception {
    assertTrue(res.getDrawable(R.drawable.node_modules_exporouter_assets_error, null).getIntrinsicWidth() > 0);
    try (InputStream font = res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_materialicons)) {
      // readNBytes returns fewer bytes on a short file, so a truncated font also fails here.
      assertArrayEquals(new byte[] {0, 1, 0, 0}, font.readNBytes(4));
    }
  }
}
