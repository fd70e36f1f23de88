/*
 * Checks the generated resource table from three sides: every id in R must resolve to the resource
 * type and entry name its field declares, each listed layout must inflate and contain its expected
 * child views, and custom attributes must be readable through their styleable arrays. All three
 * tests share one Robolectric application context and its Resources, which are created fresh for
 * each test instance.
 */
package com.google.android.gms.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            // Styleable fields are int arrays and attribute indexes, not resource ids, so reading
            // them with getInt and resolving them would fail.
            if (type == R.styleable.class) continue;
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                // Resource names may contain dots that become underscores in field names, so an
                // entry such as "Theme.Base" must match the field Theme_Base.
                assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
            }
        }
        // Spot checks of actual values, not just ids, for a string, an integer, a colour, and a
        // raw resource.
        assertEquals("Send", res.getString(R.string.hockeyapp_feedback_send_button_text));
        assertEquals(1, res.getInteger(R.integer.google_play_services_version));
        // The colour is compared as a signed ARGB int; a null theme resolves it without theme
        // attributes.
        assertEquals(0xFFF0F0F0, res.getColor(R.color.hockeyapp_background_light, null));
        try (InputStream sound = res.openRawResource(R.raw.thud)) {
            // The raw resource is expected to be empty, so the first read already returns -1.
            assertEquals(-1, sound.read());
        }
    }

    @Test
    public void everyLayoutInflatesWithItsViews() {
        // Each row holds a layout id followed by the view ids that layout must contain; main has
        // no children to check.
        int[][] layouts = {
            {R.layout.activity_webview, R.id.webview},
            {R.layout.hockeyapp_activity_expiry_info, R.id.label_message},
            {R.layout.hockeyapp_activity_feedback, R.id.wrapper_feedback_scroll, R.id.wrapper_feedback,
                R.id.input_name, R.id.input_email, R.id.input_subject, R.id.input_message,
                R.id.wrapper_attachments, R.id.button_attachment, R.id.button_send, R.id.wrapper_messages,
                R.id.label_last_updated, R.id.wrapper_messages_buttons, R.id.button_add_response,
                R.id.button_refresh, R.id.list_feedback_messages},
            {R.layout.hockeyapp_activity_login, R.id.text_headline, R.id.input_email, R.id.input_password,
                R.id.button_login},
            {R.layout.hockeyapp_activity_update, R.id.view_header, R.id.label_title, R.id.label_version,
                R.id.button_update, R.id.web_update_details},
            {R.layout.hockeyapp_fragment_update, R.id.view_header, R.id.label_title, R.id.label_version,
                R.id.button_update, R.id.web_update_details},
            {R.layout.hockeyapp_view_feedback_message, R.id.label_author, R.id.label_date, R.id.label_text,
                R.id.list_attachments},
            {R.layout.main},
        };
        for (int[] layout : layouts) {
            // Inflating with a null parent skips layout params of the root, which is enough for
            // finding views.
            View root = LayoutInflater.from(context).inflate(layout[0], null);
            for (int i = 1; i < layout.length; i++) {
                // The message is the id's entry name, so a failure names the missing view.
                assertNotNull(res.getResourceEntryName(layout[i]), root.findViewById(layout[i]));
            }
        }
    }

    @Test
    public void customAttributesReadThroughStyleables() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adUnitId, "unit-1")
                .addAttribute(R.attr.adSize, "BANNER")
                .addAttribute(R.attr.colorScheme, "dark")
                .build();
        TypedArray ads = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        assertEquals("unit-1", ads.getString(R.styleable.AdsAttrs_adUnitId));
        assertEquals("BANNER", ads.getString(R.styleable.AdsAttrs_adSize));
        ads.recycle();
        // The same attribute set is read through a second styleable, and the first array is
        // recycled before this. Here "dark" must come back as the int 1, which requires an enum or
        // flag mapping for colorScheme.
        TypedArray signIn = context.obtainStyledAttributes(attrs, R.styleable.SignInButton);
        assertEquals(1, signIn.getInt(R.styleable.SignInButton_colorScheme, -1));
        signIn.recycle();
    }
}
