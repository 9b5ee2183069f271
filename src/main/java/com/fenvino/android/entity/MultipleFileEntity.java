package com.fenvino.android.entity;

import java.util.List;

/**
 * The answer to a file upload: the server path of each uploaded file in order (paths), and for a
 * single file also path.
 */
public class MultipleFileEntity {

    private List<String> paths;
    private Object path;

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    /** A String for a single file; callers check the type. */
    public Object getPath() {
        return path;
    }

    public void setPath(Object path) {
        this.path = path;
    }
}
