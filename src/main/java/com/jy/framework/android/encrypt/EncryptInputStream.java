/*
 * Wraps another stream and inverts every bit of each byte read, using the same transform in all
 * three read methods so single-byte and bulk reads agree.
 */
package com.jy.framework.android.encrypt;

import java.io.IOException;
import java.io.InputStream;

public class EncryptInputStream extends InputStream {
	InputStream sourceInputStream;
	public EncryptInputStream(InputStream sourceInputStream){
		this.sourceInputStream = sourceInputStream;
	}
	@Override
	public int read() throws IOException {
		int sourceByte = sourceInputStream.read();
		if (sourceByte == -1) {
			return -1;
		}
		byte encryptByte = (byte) sourceByte;
		encryptByte ^= 0xffffffff;
		return encryptByte & 0xff;
	}
    @Override
    public int read(byte[] b) throws IOException{
    	// At end of stream numBytes is -1, so the loop runs zero times and -1 passes through
    	// unchanged.
    	int numBytes = sourceInputStream.read(b);
    	if (b!=null){
    		for(int i=0;i< numBytes ; i++){
    			b[i] ^= 0xffffffff;
    		}
    		return numBytes;
    	}else{
    		return numBytes;
    	}
    }
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
    	int numBytes = sourceInputStream.read(b, off, len);
    	if (b!=null){
    		for(int i=0;i< numBytes ; i++){
    			b[off + i] ^= 0xffffffff;
    		}
    		return numBytes;
    	}else{
    		return numBytes;
    	}
    }
}
