package telsatec

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

/** Copies this reader to the given writer, returning the number of characters copied. */
fun Reader.copyTo(out: Writer, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    // Counts characters, not bytes, despite the name.
    var bytesCopied: Long = 0
    val buffer = CharArray(bufferSize)
    // Loops until read returns -1; a zero-length read keeps looping.
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

/** Reads this reader content as a String. */
fun Reader.readText(): String {
    // Buffers the whole remaining content in memory, so very large readers cost their full size.
    val content = StringWriter()
    copyTo(content)
    return content.toString()
}
