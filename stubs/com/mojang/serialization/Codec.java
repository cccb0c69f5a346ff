// Stand-in for the serialization library's Codec: only names the type a saved value is read and written as.
package com.mojang.serialization;

public interface Codec<A> {
    static <A> Codec<A> of(Class<A> type) {
        // The returned codec cannot encode or decode, unlike a real Codec.
        return new Codec<>() {
        };
    }
}
