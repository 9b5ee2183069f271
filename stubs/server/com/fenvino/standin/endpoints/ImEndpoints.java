package com.fenvino.standin.endpoints;

import static com.fenvino.standin.Store.rec;

import com.fenvino.standin.Call;
import com.fenvino.standin.Endpoints;
import com.fenvino.standin.Reply;
import com.fenvino.standin.Router;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the backend's file upload, which the chat sends pictures and videos through (and the
 * other areas their files): each "file" part is kept in the store under "upload/<id>_<name>" and
 * served at files/<that name>; the answer lists the names (paths) and, for one file, path.
 */
public final class ImEndpoints implements Endpoints {
    @Override
    public void register(Router r) {
        r.on("fenvino_public_common_file_upload", c -> {
            List<String> paths = new ArrayList<>();
            for (Call.Upload upload : c.files) {
                String name = "upload/" + c.store().newId() + "_" + upload.fileName;
                c.store().putFile(name, upload.bytes);
                paths.add(name);
            }
            if (paths.isEmpty()) return Reply.message("no file");
            return Reply.ok(rec("paths", paths, "path", paths.get(0)));
        });
    }
}
