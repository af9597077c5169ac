package mt.io.syncforicloud;

import Z1.J_2;

import com.google.common.collect.ImmutableMap;

public final class ServiceComponent extends BaseModule {
    public final J_2 owner;

    public final ViewModelProvider firstProvider;

    public final ViewModelProvider secondProvider;

    public final ViewModelProvider thirdProvider;

    public final ViewModelProvider fourthProvider;

    public final ViewModelProvider fifthProvider;

    public final ViewModelProvider sixthProvider;

    public final ViewModelProvider seventhProvider;

    public final D3.c_2 firstLazy;

    public final D3.c_2 secondLazy;

    public final D3.c_2 thirdLazy;

    public final D3.c_2 fourthLazy;

    public final D3.c_2 fifthLazy;

    public final D3.c_2 sixthLazy;

    public ServiceComponent(AppComponent appComponent, ServiceModule serviceModule,
                                J_2 syncForiCloudServiceParam) {
        this.owner = syncForiCloudServiceParam;

        // The third argument is the only thing that differs between these providers, so each index
        // from 0 to 12 must stay distinct.
        firstProvider = new ViewModelProvider(appComponent, this, 0);
        secondProvider = new ViewModelProvider(appComponent, this, 1);
        thirdProvider = new ViewModelProvider(appComponent, this, 2);
        fourthProvider = new ViewModelProvider(appComponent, this, 3);
        fifthProvider = new ViewModelProvider(appComponent, this, 4);
        sixthProvider = new ViewModelProvider(appComponent, this, 5);
        seventhProvider = new ViewModelProvider(appComponent, this, 6);
        // Indices 7 to 12 are passed through D3.e_2.a before being stored, unlike the seven plain
        // providers above.
        firstLazy = D3.e_2.a(new ViewModelProvider(appComponent, this, 7));
        secondLazy = D3.e_2.a(new ViewModelProvider(appComponent, this, 8));
        thirdLazy = D3.e_2.a(new ViewModelProvider(appComponent, this, 9));
        fourthLazy = D3.e_2.a(new ViewModelProvider(appComponent, this, 10));
        fifthLazy = D3.e_2.a(new ViewModelProvider(appComponent, this, 11));
        sixthLazy = D3.e_2.a(new ViewModelProvider(appComponent, this, 12));
    }

    // Maps each key to its provider, unresolved
    public final D3.b_2 b() {
        // The expected size of 7 matches the entry count; keep them in step. ImmutableMap's
        // build() throws if a key appears twice.
        return new D3.b_2(ImmutableMap.builderWithExpectedSize(7)
                .put("o4.a", firstProvider)
                .put("u4.a", secondProvider)
                .put("u4.b", thirdProvider)
                .put("t4.i", fourthProvider)
                .put("t4.j", fifthProvider)
                .put("t4.n", sixthProvider)
                .put("o4.d", seventhProvider).build());
    }

    // Maps each key to the instance its cached provider returns
    public final D3.b_2 a() {
        // Unlike b(), this calls get() on all six fields, so every instance is produced each time
        // the map is built.
        return new D3.b_2(ImmutableMap
                .builderWithExpectedSize(6)
                .put("t4.e", firstLazy.get())
                .put("t4.g", secondLazy.get())
                .put("t4.m", thirdLazy.get())
                .put("t4.v", fourthLazy.get())
                .put("q4.l", fifthLazy.get())
                .put("t4.A", sixthLazy.get()).build());
    }
}
