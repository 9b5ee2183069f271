package com.fenvino.android.entity;

import java.util.List;

/**
 * What an upload answered: paths for several files, path for one.
 */
public class MultipleFileEntity {
    private List<String> paths;
    private Object path;

    public List<String> getPaths() {
        return paths;
    }

    public Object getPath() {
        return path;
    }
}
