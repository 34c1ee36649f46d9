// Obfuscated name of the view binding interface in the decompiled code.
package t2;

public interface a_2 extends androidx.viewbinding.ViewBinding {
}
