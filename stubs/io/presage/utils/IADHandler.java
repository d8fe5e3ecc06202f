// Stand-in for the Presage ad SDK's ad callback, which no registry serves.
package io.presage.utils;

public interface IADHandler {
    void onAdNotFound();

    void onAdFound();

    void onAdClosed();
}
