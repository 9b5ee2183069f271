/*
 * Builds the provider-based conversation adapter. Each provider is given this adapter. getItemType
 * returns only type values for which a provider was registered.
 */
package com.fenvino.android.ui.im;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.fenvino.app.im.data.entity.ImMessage;

import java.util.List;

/**
 * The conversation's list: one bubble provider per message type (its msgType). A type without
 * a provider shows as text.
 */
public class ImMessageMultilAdapter extends BaseProviderMultiAdapter<ImMessage> {
    public ImMessageMultilAdapter() {
        // Starts with no data; messages are supplied later through the base adapter.
        super(null);
        addItemProvider(new TextMessageProvider(this));
        addItemProvider(new PictureMessageProvider(this));
        addItemProvider(new EmojiItemProvider(this));
        addItemProvider(new TribeShareMessageProvider(this));
        addItemProvider(new RankShareMessageProvider(this));
        addItemProvider(new WebShareItemProvider(this));
        addItemProvider(new CompetitionShareItemProvider(this));
        // WidgetMessageProvider is added once for each type value passed to it: 14, 1, 7 and 5.
        addItemProvider(new WidgetMessageProvider(this, 14));
        addItemProvider(new WidgetMessageProvider(this, 1));
        addItemProvider(new WidgetMessageProvider(this, 7));
        addItemProvider(new WidgetMessageProvider(this, 5));
    }

    @Override
    protected int getItemType(@NonNull List<? extends ImMessage> data, int position) {
        int type = data.get(position).msgType;
        // An unregistered msgType maps to 0, so every row resolves to a provider that was added in
        // the constructor.
        return getItemProvider(type) != null ? type : 0;
    }
}
