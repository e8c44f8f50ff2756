/*
 * Builds zip files for the archive tests from name-to-bytes maps, writing entries in the order the
 * map iterates.
 */
package com.evvito.study.util

import java.io.File
import java.nio.charset.Charset
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Builds test zips: entries named in [charset] (GBK names carry no UTF-8 flag, as Windows tools write them). */
fun writeZip(file: File, entries: Map<String, ByteArray>, charset: Charset = Charsets.UTF_8): File {
    // Creates the parent folder so any path under cacheDir works.
    file.parentFile?.mkdirs()
    // java.util.zip encodes entry names in the given charset and sets the UTF-8 name flag only for
    // UTF-8. use closes the stream, which writes the central directory.
    ZipOutputStream(file.outputStream(), charset).use { zip ->
        entries.forEach { (name, bytes) ->
            zip.putNextEntry(ZipEntry(name))
            zip.write(bytes)
            zip.closeEntry()
        }
    }
    // Returned so a caller can pass the file straight on.
    return file
}

/** A Keil-style project: nested folders, a build output, hidden folders, a GBK-named entry, an office file. */
fun projectZip(file: File): File = writeZip(
    file,
    linkedMapOf(
        "demo/src/main.c" to "int main(void) { return 0; }\n".toByteArray(),
        "demo/src/drivers/uart.h" to "#define BAUD 9600\n".toByteArray(),
        "demo/Objects/demo.axf" to ByteArray(16),
        "demo/Objects/main.o" to ByteArray(16),
        "demo/.git/config" to "[core]".toByteArray(),
        "__MACOSX/demo/._main.c" to ByteArray(4),
        "demo/说明.txt" to "串口波特率 9600".toByteArray(Charset.forName("GBK")),
        "demo/doc/spec.docx" to ByteArray(32) { 1 }
    ),
    Charset.forName("GBK")
)
