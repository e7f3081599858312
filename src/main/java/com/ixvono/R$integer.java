package com.ixvono;

public final class R$integer {
    /**
     * Its resource type byte is 0x09, so this value can only be read through integer resource
     * lookups. Using it as a view or string id would resolve to nothing or to the wrong item.
     */
    public static final int abs__max_action_buttons = 2131296256;
}
