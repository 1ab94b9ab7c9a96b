/*
 * Writes a hex record file to a board on a background thread. flash runs the opening exchanges,
 * then parseHexFile reads the records and groups the data lines by their high address part. It
 * builds one block string per group and hands each to sendBlock, which retries the write and
 * throws if it keeps failing. Any exception ends the run through onFailure.
 */
package com.elrivel.debugtool.flash.flasher;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.flash.AddressInfo;
import com.elrivel.debugtool.flash.FlashActivity;
import com.elrivel.debugtool.flash.FlashCallback;
import com.elrivel.debugtool.flash.HexRecordUtils;
import com.elrivel.debugtool.flash.HexRecordUtils.RecordType;
import com.elrivel.debugtool.flash.VerifyException;
import com.elrivel.debugtool.util.ByteUtils;
import com.elrivel.debugtool.util.HexUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@QVMProtect
public class HexFlasher extends Flasher{


    public HexFlasher(FlashActivity activity) {
        super(activity);
    }


    /**
     * The key "12" plus "00" gives "1200", which parses to 0x1200. The data must hold at most 256
     * bytes so that the checksum still fits at index bytesSize + 1 of the 258-byte buffer.
     */
    private void sendBlock(String addr, String content) throws InterruptedException {
        int address = Integer.parseInt(addr, 16);
        byte[] data = HexUtils.toBytes(content);

        // There are at most two attempts, 20 ms apart, and each attempt repeats all three sends;
        // if neither attempt succeeds, VerifyException is thrown.
        for (int tryCount = 0; tryCount < 2; tryCount++) { // 重新发送次数

            if (tryCount > 0) {
                Log.d(logTag,  ""+ tryCount + "");
            }

            byte[] response = connection.sendData(new byte[]{});

            byte[] addressBytes = HexRecordUtils.encodeRecord(address);
            byte[] addrResponse = this.connection.sendData(addressBytes);

            int bytesSize = data.length;
            byte[] contentBytes = new byte[258];
            // The first byte carries the length minus one, so a 256-byte block stores 255. The
            // checksum is taken over the whole buffer, including the zero bytes after the data.
            contentBytes[0] = (byte)(bytesSize - 1);
            System.arraycopy(data, 0, contentBytes, 1, bytesSize);
            byte checksum = HexRecordUtils.checksum(contentBytes);
            contentBytes[bytesSize + 1] = checksum;
            byte[] contentResponse = this.connection.sendData(contentBytes);

            // 是否合格
            if (HexRecordUtils.hasMarker(response) && HexRecordUtils.hasMarker(addrResponse) && HexRecordUtils.hasMarker(contentResponse)) {
                return;
            }

            Thread.sleep(20L); // 发送间隔(加了个延时)
        }

        // 多次发送不成功,扔个异常出去 \_(ツ)_/
        throw new VerifyException();
    }

    private void parseHexFile(String path, FlashCallback callback) throws Exception {

        callback.onMessage("正在解析文件...");
        File file = new File(path);

        BufferedReader reader = null;
        FileReader fr = null;
        List<AddressInfo>  list = new ArrayList<>();
        try {
            fr = new FileReader(file);
            reader = new BufferedReader(fr);
            // The offset starts at 0 and is replaced by each extended-address record. It is added
            // to the address of every later data record, and record types other than data and
            // ext_laddr are skipped.
            int offset = 0;
            String line;
            RecordType type;
            while ((line = reader.readLine()) != null) {
                type = HexRecordUtils.parseRecordType(line);
                switch (type) {
                    case data:
                        int address = HexRecordUtils.parseAddress(line);
                        String data = HexRecordUtils.extractData(line);
                        list.add(new AddressInfo(offset + address, data));
                        break;
                    case ext_laddr:
                        offset = HexRecordUtils.parseExtAddress(line);
                        break;
                }
            }
        } finally {
            if (fr != null) {
                fr.close();
            }

            if (reader != null) {
                reader.close();
            }

        }

        // A LinkedHashMap keeps the groups in the order their high part first appears, so the
        // blocks go out in file order.
        Map<String, List<AddressInfo>> map = new LinkedHashMap<>();
        for (AddressInfo info : list) {
            List<AddressInfo> tempList = map.get(info.getHigh());
            if (tempList == null) {
                tempList = new ArrayList<>();
                tempList.add(info);
                map.put(info.getHigh(), tempList);
            } else {
                tempList.add(info);
            }
        }

        callback.onMessage("");
        int total = map.size();
        int index = 0;

        for (String key : map.keySet()) {
            ++index;
            List<AddressInfo> infoList = map.get(key);
            StringBuilder codeBuffer = new StringBuilder();
            // A full group of 16 lines is joined in file order. Otherwise the lines are placed
            // into the 16 slots 00, 10 … F0 by their low part, and a missing slot passes null to
            // padWithF.
            if (infoList.size() == 16) {
                for (AddressInfo addressInfo : infoList) {
                    codeBuffer.append(HexRecordUtils.padWithF(addressInfo.getLabel()));
                }
            } else {
                Map<String, String> addressMap = new HashMap<>();

                for (AddressInfo addressInfo : infoList) {
                    addressMap.put(addressInfo.getLow(), addressInfo.getLabel());
                }

                for(int i = 0; i < 256; i += 16) {
                    codeBuffer.append(HexRecordUtils.padWithF(addressMap.get(ByteUtils.toPaddedHex(i, 2))));
                }
            }

            // With 4 groups, the second group reports 2/4·100 − 1 = 49 and the last reports 99;
            // onComplete marks the end.
            float progressF = (float)index / total * 100.0F;
            // A VerifyException thrown here stops the remaining blocks and the closing exchanges
            // in flash.
            sendBlock(key + "00", codeBuffer.toString());
            callback.onProgress((int)progressF - 1);
        }
    }

    @Override
    public void flash(String hardVersion, String filePath, int boardAddress, FlashCallback callback) {
        callback.onStart();
        new Thread(()->{
            try {
                connection.sendData(new byte[]{});

                LogUtils.d("");
                // Both replies must pass verifyBytes with the same expected byte before parsing
                // starts; a failure is reported through onFailure.
                HexRecordUtils.verifyBytes(connection.sendData(new byte[]{}), (byte) 121);
                HexRecordUtils.verifyBytes(connection.sendData(new byte[]{}), (byte) 121);
                LogUtils.d("");
                parseHexFile(filePath, callback);

                // The closing reply is checked only after every block has been sent.
                HexRecordUtils.verifyBytes(connection.sendData(new byte[]{}), (byte) 121);
                connection.sendData(new byte[]{});

                callback.onComplete();
                LogUtils.d("");

            } catch (Exception ex) {
                ex.printStackTrace();
                callback.onFailure(ex.getMessage());
            }
        }).start();
    }
}
