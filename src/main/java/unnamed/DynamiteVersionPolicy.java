/*
 * Chooses which copy of a Dynamite module to load, preferring the remote version whenever one is
 * reported and falling back to the local version only when there is none.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {
    public DynamiteVersionPolicy() {
    }
    @Override
    public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String str, DynamiteModule.VersionPolicy.IVersions versionSource) throws DynamiteModule.LoadingException {
        DynamiteModule.VersionPolicy.SelectionResult selection = new DynamiteModule.VersionPolicy.SelectionResult();
        selection.remoteVersion = versionSource.zzb(context, str, true);
        // A remote version of 0 means none is available, so selection 1 picks remote, -1 picks
        // local, and selection is left unset when both versions are 0.
        if (selection.remoteVersion != 0) {
            selection.selection = 1;
        } else {
            selection.localVersion = versionSource.zza(context, str);
            if (selection.localVersion != 0) {
                selection.selection = -1;
            }
        }
        return selection;
    }
}
