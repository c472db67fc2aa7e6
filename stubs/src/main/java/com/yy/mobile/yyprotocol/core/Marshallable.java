// Stand-in for the host app's protocol library: a value that writes itself to a Pack and reads
// itself back from an Unpack.
package com.yy.mobile.yyprotocol.core;

public interface Marshallable {
    void marshall(Pack pack);

    void unmarshall(Unpack unpack);
}
