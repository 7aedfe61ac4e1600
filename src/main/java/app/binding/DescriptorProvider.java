/*
 * Single-method provider whose implementers, such as ConverterRegistry, supply getInfo's object.
 */
package app.binding;

public interface DescriptorProvider {
    android.support.v4.media.a_2 getInfo();
}
