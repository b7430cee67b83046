/*
 * Builds a new EventRepository on each get call from four providers: two supply clocks, one a
 * store configuration and one a schema. Every provider is asked for its value at the time get
 * runs, not when the factory is built.
 */
package unnamed;

public final class DependencyFactory implements ObjectFactory {
    public final ObjectProvider<ClockSource> clockProvider1;
    public final ObjectProvider<ClockSource> clockProvider2;
    public final ObjectProvider<StoreConfig> configProvider;
    public final ObjectProvider<StoreSchema> schemaProvider;


    public DependencyFactory(ObjectProvider<ClockSource> clockProvider1, ObjectProvider<ClockSource> clockProvider2,
                             ObjectProvider<StoreConfig> configProvider, ObjectProvider<StoreSchema> schemaProvider) {

        this.clockProvider1 = clockProvider1;
        this.clockProvider2 = clockProvider2 ;
        this.configProvider = configProvider;
        this.schemaProvider = schemaProvider;
    }


    @Override
    public Object get() {
        // The arguments follow the constructor's order, so clockProvider1's value becomes the
        // repository's first clock and clockProvider2's the second; swapping them changes which
        // clock the repository receives.
        return new EventRepository(
                clockProvider1.get(),
                clockProvider2.get(),
                configProvider.get(),
                schemaProvider.get());
    }
}
