/*
 * Builds an IdListMessage by filling its two repeated number lists, one through the id methods and
 * one through the code methods. Every mutator follows the same steps. If the builder has already
 * been built, it calls copyOnWrite and clears isBuilt before touching the instance. It then edits
 * the instance and returns the builder for chaining.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkj;
import com.google.android.gms.internal.measurement.zzlj;

public final class IdListBuilder extends ProtoBuilder<IdListMessage, IdListBuilder> implements zzlj {
    public IdListBuilder() {
        super(IdListMessage.zzh);
    }

    public final IdListBuilder addId(int i) {
        // The copy has to come before the edit; once the flag is cleared, later calls edit the
        // same instance directly until the builder is built again.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        // The static helper on the message performs the actual append of the single int.
        IdListMessage.addId((IdListMessage) this.instance, i);
        return this;
    }

    /**
     * Takes Longs, while addId takes a single int; the elements go to the message's id list, zza.
     */
    public final IdListBuilder addAllIds(Iterable<? extends Long> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        IdListMessage message = (IdListMessage) this.instance;
        zzkj ids = message.zza;
        // Replace an immutable list with a mutable copy before adding
        if (!ids.zza()) {
            message.zza = ProtoMessage.mutableCopy(ids);
        }
        // Appends the elements to the list, which the check above has made mutable.
        ProtoLists.addAll(iterable, message.zza);
        return this;
    }

    public final IdListBuilder clearIds() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        // Emptying the list is delegated to the message's static helper, after the same copy step.
        IdListMessage.clearIds((IdListMessage) this.instance);
        return this;
    }

    public final IdListBuilder addCode(int i) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        IdListMessage.addCode((IdListMessage) this.instance, i);
        return this;
    }

    /**
     * Same steps as addAllIds, applied to the code list, zze.
     */
    public final IdListBuilder addAllCodes(Iterable<? extends Long> iterable) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        IdListMessage message = (IdListMessage) this.instance;
        zzkj codes = message.zze;
        // Replace an immutable list with a mutable copy before adding
        if (!codes.zza()) {
            message.zze = ProtoMessage.mutableCopy(codes);
        }
        ProtoLists.addAll(iterable, message.zze);
        return this;
    }

    public final IdListBuilder clearCodes() {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        IdListMessage.clearCodes((IdListMessage) this.instance);
        return this;
    }

    /**
     * The registry is ignored; this constructor behaves exactly like the no-argument one.
     */
    public IdListBuilder(ProtoExtensionRegistry registry) {
        this();
    }
}
