// Stand-in for the free-font IndexParam (its font engine is outside code): values taken by character index, repeating.
package com.talnevio.freefont.core.data;

import java.util.List;

public class IndexParam<T> {
    public List<T> data;

    public boolean available() {
        return data != null && !data.isEmpty();
    }

    public T getDataByIndex(int index) {
        return data.get(index % data.size());
    }
}
