// Stand-in for Glide's LoadPath: the decode paths for one data, resource and transcode class triple.
package com.bumptech.glide.load.engine;

import java.util.ArrayList;
import java.util.List;

public class LoadPath<Data, ResourceType, Transcode> {

    private final Class<Data> dataClass;
    private final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;

    /** throwableListPool is not used by the stand-in. */
    public LoadPath(Class<Data> dataClass, Class<ResourceType> resourceClass, Class<Transcode> transcodeClass,
                    List<DecodePath<Data, ResourceType, Transcode>> decodePaths, Object throwableListPool) {
        this.dataClass = dataClass;
        // Unlike Glide, an empty list of decode paths is accepted here without a check.
        this.decodePaths = new ArrayList<>(decodePaths);
    }
}
