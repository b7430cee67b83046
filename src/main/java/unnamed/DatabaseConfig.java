package unnamed;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * An immutable configuration to create a database.
 */
@SuppressWarnings("WeakerAccess")
public class DatabaseConfig {
    /**
     * The factory to use to access the database.
     */
    public final SupportSQLiteOpenHelper.Factory openHelperFactory;
    /**
     * The context to use while connecting to the database.
     */
    public final Context context;
    /**
     * The name of the database.
     */
    public final String name;
    /**
     * Collection of available migrations.
     */
    public final RoomDatabase.MigrationContainer migrationContainer;
    /**
     * List of {@link RoomDatabase.Callback} objects.
     */
    public final List<RoomDatabase.Callback> callbacks;
    /**
     * Whether queries may run on the main thread.
     */
    public final boolean allowMainThreadQueries;
    /**
     * The journal mode for this database.
     */
    public final RoomDatabase.JournalMode journalMode;
    /**
     * The Executor used to run database queries.
     */
    public final Executor queryExecutor;
    /**
     * The Executor used to run database transactions.
     */
    public final Executor transactionExecutor;

    /**
     * Whether invalidations are shared between multiple database instances.
     */
    public final boolean multiInstanceInvalidation;
    /**
     * Whether a migration is required when the version changes.
     */
    public final boolean requireMigration;
    /**
     * Whether a downgrade may be handled destructively.
     */
    public final boolean allowDestructiveMigrationOnDowngrade;

    /**
     * The set of versions from which no migration is required.
     */
    public final Set<Integer> migrationNotRequiredFrom;

    /**
     * The asset path of a prepackaged database to copy from, or null.
     */
    public final String copyFromAssetPath;

    /**
     * The file of a prepackaged database to copy from, or null.
     */
    public final File copyFromFile;

    /**
     * callbacks and migrationNotRequiredFrom are kept by reference, not copied. The configuration
     * stays fixed only while callers leave those collections unchanged.
     */
    public DatabaseConfig(Context context, String name,
                          SupportSQLiteOpenHelper.Factory openHelperFactory,
                          RoomDatabase.MigrationContainer migrationContainer,
                          List<RoomDatabase.Callback> callbacks, boolean allowMainThreadQueries,
                          RoomDatabase.JournalMode journalMode,
                          Executor queryExecutor,
                          Executor transactionExecutor,
                          boolean multiInstanceInvalidation, boolean requireMigration,
                          boolean allowDestructiveMigrationOnDowngrade,
                          Set<Integer> migrationNotRequiredFrom,
                          String copyFromAssetPath,
                          File copyFromFile) {
        this.openHelperFactory = openHelperFactory;
        this.context = context;
        this.name = name;
        this.migrationContainer = migrationContainer;
        this.callbacks = callbacks;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.requireMigration = requireMigration;
        this.allowDestructiveMigrationOnDowngrade = allowDestructiveMigrationOnDowngrade;
        this.migrationNotRequiredFrom = migrationNotRequiredFrom;
        this.copyFromAssetPath = copyFromAssetPath;
        this.copyFromFile = copyFromFile;
    }

    /**
     * Returns whether a migration is required to go from one version to another.
     *
     * @param from The version from which to migrate.
     * @param to   The version to which is being migrated.
     * @return Whether a migration is required.
     */
    public boolean isMigrationRequired(int from, int to) {
        // a downgrade needs no migration when destructive downgrades are allowed
        final boolean isValidDowngrade = from > to;
        // For example, going from version 5 to 3 with destructive downgrades allowed needs no
        // migration. Equal versions do not count as a downgrade.
        if (isValidDowngrade && allowDestructiveMigrationOnDowngrade) {
            return false;
        }
        // For example, going from 3 to 4 with exempt set {3} gives false. With a null set the
        // result is true. This check covers upgrades and downgrades without destructive fallback
        // alike.
        if (requireMigration) {
            // required unless the start version is exempt
            return migrationNotRequiredFrom == null
                    || !migrationNotRequiredFrom.contains(from);
        }
        // When requireMigration is false, no version change ever needs a migration.
        return false;
    }
}
