package com.dortefen.loginsdk.activity.account;

/**
 * Account login's reach from a fragment up to its host.
 */
public final class AccountLoginHandler {

    public interface HierarchyPassThrough {
        void showBindTelIfNeeded();
    }
}
