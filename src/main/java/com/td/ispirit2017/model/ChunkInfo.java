/*
 * Describes one chunk of a file transfer: the file id, the chunk's index among chunkCount chunks,
 * its byte offset held as a long, and an integer status. Fields are set all at once by the
 * five-argument constructor or one by one after the empty one.
 */
package com.td.ispirit2017.model;

public class ChunkInfo {
    private long offset;
    private int fileId;
    private int chunkIndex;
    private int chunkCount;
    private int status;

    /**
     * Argument order differs from field order: offset comes fourth, after chunkCount, and status
     * comes last.
     */
    public ChunkInfo(int fileId, int chunkIndex, int chunkCount, long offset, int status){
        this.fileId = fileId;
        this.chunkIndex = chunkIndex;
        this.chunkCount = chunkCount;
        this.offset = offset;
        this.status = status;
    }

    public ChunkInfo(){}

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getChunkIndex() {
        return chunkIndex;
    }

    public void setChunkIndex(int chunkIndex) {
        this.chunkIndex = chunkIndex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
