/*
 * Exercises single library classes on their own under Robolectric: MaterialCheckBox tinting from a
 * theme, AdDetailItem's texts and icon, safeparcel.ParseException's message built from a Parcel,
 * and a banner view forwarding lifecycle calls to a remote ad object. Each test builds only what
 * it needs. The banner test uses a set-up MyCreationActivity as host and swaps its ad view's
 * remote ad for a recording one.
 */
package com.beldelix.weddingeffects;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.core.widget.CompoundButtonCompat;

import com.applovin.impl.adinfo.detail.AdDetailItem;
import com.applovin.impl.adinfo.viewer.model.DisplayedAd;
import com.beldelix.weddingeffects.Activity.MyCreationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ui.checkbox.MaterialCheckBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 18: the library pieces of the first commit, each in a short use. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void materialCheckBoxTakesTheThemeTintWhenAsked() {
        // Wrapping the application in AppTheme gives the box a theme in which
        // colorControlActivated resolves.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        MaterialCheckBox box = new MaterialCheckBox(context, null);
        // A box built in code has no button tint until one is asked for.
        assertNull(CompoundButtonCompat.getButtonTintList(box));
        box.setUseMaterialThemeColors(true);
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(box);
        TypedValue activated = new TypedValue();
        box.getContext().getTheme().resolveAttribute(R.attr.colorControlActivated, activated, true);
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        // Checked and enabled takes the theme's activated color, while enabled alone takes a
        // different one, so the tint changes with state rather than being a single color.
        assertEquals(activated.data, tint.getColorForState(checked, 0));
        assertTrue(tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0) != activated.data);
        // Turning the option off sets the tint back to null.
        box.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(box));

        // Asked in the layout (app:useMaterialThemeColors): the tint comes when the box is attached.
        MaterialCheckBox fromLayout = new MaterialCheckBox(context, Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build());
        // With only the layout attribute, no tint exists at construction; it appears once the box
        // is attached to a window, here as the content of a set-up activity.
        assertNull(CompoundButtonCompat.getButtonTintList(fromLayout));
        Robolectric.buildActivity(MyCreationActivity.class).setup().get().setContentView(fromLayout);
        assertEquals(activated.data, CompoundButtonCompat.getButtonTintList(fromLayout).getColorForState(checked, 0));
    }

    @Test
    public void adDetailItemShowsTitleAndDisplayedTime() {
        DisplayedAd ad = new DisplayedAd("Banner", "Start screen", 1700000000000L);
        // The anonymous subclass copies titleText and detailText into fields the test can read,
        // because these are reachable only from a subclass.
        var item = new AdDetailItem(ad, RuntimeEnvironment.getApplication()) {
            final String title = titleText.toString(), detail = detailText.toString();
        };
        // The title joins the DisplayedAd's first two strings with " - ".
        assertEquals("Banner - Start screen", item.title);
        // The detail is "Displayed " followed by the time formatted from the millisecond timestamp
        // given above.
        assertTrue(item.detail, item.detail.startsWith("Displayed ") && item.detail.contains("2023"));
        assertTrue(item.isClickable());
        assertEquals(R.drawable.applovin_ic_disclosure_arrow, item.getIconResourceId());
        assertEquals(0xFF9E9E9E, item.getIconColor());
    }

    @Test
    public void parcelExceptionNamesThePositionInItsMessage() {
        // Parcel.obtain may return a pooled parcel, so it is recycled at the end.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(7);
        parcel.writeInt(8);
        // Two ints fill 8 bytes, and position 4 lies between them; the message appends both values
        // after the given text as pos=4 size=8.
        parcel.setDataPosition(4);
        assertEquals("Bad field Parcel: pos=4 size=8", new safeparcel.ParseException("Bad field", parcel).getMessage());
        parcel.recycle();
    }

    @Test
    public void bannerViewDestroyAndResumeReachTheRemoteAdAndOnlyLogItsFailures() {
        ActivityController<MyCreationActivity> screen = Robolectric.buildActivity(MyCreationActivity.class).setup();
        ImageEditTest.frames();
        List<String> calls = new ArrayList<>();
        // The remote ad an online banner would hold; its resume fails over the binder and its destroy in its state.
        screen.get().adView.manager.remoteAd = new adclient.RemoteBannerAd() {
            @Override
            public void destroy() {
                calls.add("destroy");
                throw new IllegalStateException("gone");
            }

            @Override
            public void resume() throws RemoteException {
                calls.add("resume");
                throw new RemoteException();
            }
        };
        // Pausing and resuming the screen forwards resume to the remote ad; its RemoteException is
        // logged under the message checked below rather than thrown.
        screen.pause().resume();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "#007 Could not call remote method.".equals(l.msg)));
        // Destroying the screen destroys the banner; its IllegalStateException is caught and
        // logged under BaseAdView.destroy, so the lifecycle completes.
        screen.pause().stop().destroy();
        // Each call happened exactly once, with resume before destroy.
        assertEquals(List.of("resume", "destroy"), calls);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "BaseAdView.destroy".equals(l.msg)));
    }
}
