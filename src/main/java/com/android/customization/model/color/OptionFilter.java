package com.android.customization.model.color;

import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Predicate;

/**
 * Keeps the remote config nodes whose resources parsed as an IconMarkBean (kind 5, the icon-back
 * and decoration lists), so the mapper after it can cast them.
 */
public final class OptionFilter implements Predicate {
    public final int kind;

    public OptionFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        return obj instanceof NodeBean && ((NodeBean) obj).getResources() instanceof IconMarkBean;
    }
}
