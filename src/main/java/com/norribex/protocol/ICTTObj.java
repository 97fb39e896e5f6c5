/*
 * Decodes a BLE packet into a test record: the constructor hex-encodes the bytes and runs the
 * bytesBoolean checksum. Only if the checksum passes does it read the reading and the index and
 * year/batch fields; otherwise every field keeps its default.
 */
package com.norribex.protocol;

import java.math.BigInteger;

public class ICTTObj extends BaseIcttDataObj {
	private int year;
	private int batch;
	private String type;
	private float result;
	private int intNo;

	// 数据校验的算法
	// HH, DD, OO都是从0开始累加,累加到II
	// 看II和累加的值相不相等
	public ICTTObj(byte[] binds) {
		if(binds != null && binds.length > 0) {
			String data = BleUtil.dec_hex(binds);
			if(bytesBoolean(data)){
				setDataObjMode(DataObjMode.ICTTObjMode);
				// Hex chars 14-17 hold a 16-bit value whose top bit marks NFE, and the low 15 bits
				// are tenths: 0x8064 gives NFE 10.0, and 0x0064 gives FE 10.0.
				String ss = data.substring(14,18);
				String nn = Integer.toBinaryString(Integer.parseInt(ss,16));
				if(nn.length()>15) {
					String mm = nn.substring(1, 16);
					String uu = new BigInteger(mm, 2).toString();
					try {
						type = "NFE";
						result = Float.parseFloat(uu) / 10;
					}catch (Exception e){
						// 解析失败时保留原值
					}
				}else {
					String uu = new BigInteger(nn, 2).toString();
					try {
						result = Float.parseFloat(uu) / 10;
						type = "FE";
					}catch (Exception e){
						// 解析失败时保留原值
					}
				}
				intNo = Integer.parseInt(data.substring(8, 12),16);
				int id = Integer.parseInt(data.substring(4, 8),16);
				// One decimal field packs both values: 243 gives year 24 and batch 3.
				year =  id/10;
				batch =  id%10;
			}
		}

	}

	public Boolean bytesBoolean(String data){
		int ii=0;
		int x =0;
		// Sums the nine bytes at hex chars 0-17, then reads chars 18-21 as the expected 16-bit
		// sum; data needs at least 22 hex chars, or substring throws.
		for(int uu = 0;uu<20;uu+=2){
			if(uu == 18){
				ii = Integer.parseInt(data.substring(uu, uu+=4), 16);
			}else {
				ii = Integer.parseInt(data.substring(uu, uu + 2), 16);
				x += ii;
			}
		}
		if(ii==x && x != 0){
			return true;
		}
		return false;
	}

	public int getBatch () {
			return batch;
		}

    public int getIntNo () {
			return intNo;
		}

		public float getResult () {
			return result;
		}

		public String getType () {
			return type;
		}

		public int getYear () {
			return year;
		}

		public void setBatch ( int batch){
			this.batch = batch;
		}

		public void setIntNo ( int intNo){
			this.intNo = intNo;
		}

		public void setResult ( float result){
			this.result = result;
		}

		public void setType (String type){
			this.type = type;
		}

		public void setYear ( int year){
			this.year = year;
		}


	}
