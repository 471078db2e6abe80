package app.layout.guides;

import z.m.By;
import z.m.HN;
import z.m.HS;
import z.m.Hq;
import z.m.M6;
import z.m.MC;
import z.m.WL;
import z.m.Wd;
import z.m.Wz;
import z.m.aO;
import z.m.aV;
import z.m.e;
import z.m.jU;
import z.m.mJ;
import z.m.mu;
import z.m.zk;

/**
 * Named edge settings: the handlers a Diagram is routed with. A handler that was not given is null.
 */
final class RouterSettings {

    /**
     * The name the settings were registered under.
     */
    final String name;
    Wz style;
    mJ nodeHandler;
    M6 edgeHandler;
    MC routeHandler;
    aV obstacleFinder;
    mu pathCalculator;
    Wd routingGrid;
    jU router;
    zk spacing;
    e layoutOptions;
    WL bendHandler;
    Hq costModel;
    HS portHandler;
    HN shapeHandler;
    By pathSorter;
    aO pathBuilder;

    RouterSettings(String name) {
        this.name = name;
    }
}
