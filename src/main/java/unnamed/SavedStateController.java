/*
 * Creates a SavedStateRegistry for an owner and restores it once, during the owner's
 * initialization. performRestore requires the owner's lifecycle to still be in INITIALIZED and
 * adds a Recreator observer. It refuses a second restore, reads the registry's bundle from its
 * fixed key, adds the registry's own observer and marks the registry restored.
 */
package unnamed;

import android.os.Bundle;

import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistry$1;

public final class SavedStateController {
    
    public final SavedStateRegistry savedStateRegistry;
    public final SavedStateRegistryOwner owner;
    public SavedStateController(SavedStateRegistryOwner owner){
        this.owner = owner;
        this.savedStateRegistry = new SavedStateRegistry();
    }
    public void performRestore(Bundle savedState){
        Lifecycle lifecycle = this.owner.getLifecycle();
        // Any lifecycle other than a LifecycleRegistry makes this cast throw ClassCastException.
        if (((LifecycleRegistry) lifecycle).mState != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        lifecycle.addObserver(new Recreator(this.owner));
        SavedStateRegistry savedStateRegistry = this.savedStateRegistry;
        if (savedStateRegistry.mRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null state leaves mRestoredState unchanged, but the registry is still marked restored.
        if (savedState != null) {
            savedStateRegistry.mRestoredState = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.addObserver(new SavedStateRegistry$1(savedStateRegistry));
        savedStateRegistry.mRestored = true;
    }
}
