package com.melvato.movecoachlib;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void everyFontResourceLoads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (Field field : R.font.class.getFields()) {
            Typeface typeface = ResourcesCompat.getFont(context, field.getInt(null));
            assertNotNull(field.getName(), typeface);
        }
    }
}
