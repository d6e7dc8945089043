/*
 * Turns a displayed ad into a clickable debugger list row with a disclosure arrow: a "title -
 * subtitle" heading and a "Displayed ..." detail line, both built once in the constructor and
 * stored in the inherited text fields.
 */
package com.applovin.impl.adinfo.detail;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;

import com.applovin.impl.adinfo.viewer.model.DisplayedAd;
import com.applovin.impl.mediation.debugger.ui.listitem.DebuggerListItem;
import com.applovin.impl.sdk.utils.ColorUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.R;

public class AdDetailItem extends DebuggerListItem
{
    private final DisplayedAd ad;
    private final Context context;

    public AdDetailItem( DisplayedAd ad, final Context context )
    {
        super( DebuggerListItem.ViewType.DETAIL );

        this.ad = ad;
        this.context = context;

        // Both builders read the ad field, so they must run after it is assigned above.
        titleText = buildTitle();
        detailText = buildDisplayedText();
    }

    @Override
    public int getIconResourceId()
    {
        // isClickable here always returns true, so this class always shows the arrow; the default
        // icon is reached only if a subclass overrides isClickable.
        if ( isClickable() )
        {
            return R.drawable.applovin_ic_disclosure_arrow;
        }
        else
        {
            return super.getDefaultIconResourceId();
        }
    }

    @Override
    public int getIconColor()
    {
        return ColorUtils.getColor( R.color.applovin_sdk_disclosureButtonColor, context );
    }

    @Override
    public boolean isClickable()
    {
        return true;
    }

    private SpannedString buildTitle()
    {
        final SpannableStringBuilder title = new SpannableStringBuilder();
        // For example, title "Banner" and subtitle "Test" give "Banner - Test".
        title.append( ad.getTitle() );
        title.append( " - " );
        title.append( ad.getSubtitle() );

        return new SpannedString( title );
    }

    private SpannedString buildDisplayedText()
    {
        return new SpannedString( "Displayed " + Utils.getPrettyDate( ad.getDisplayedTime(), true ) );
    }
}
