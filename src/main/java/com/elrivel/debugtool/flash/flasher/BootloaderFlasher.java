package com.elrivel.debugtool.flash.flasher;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.hongyan.QVMProtect;
import com.elrivel.debugtool.R;
import com.elrivel.debugtool.flash.FileInfo;
import com.elrivel.debugtool.flash.FlashActivity;
import com.elrivel.debugtool.flash.FlashCallback;
import com.elrivel.debugtool.ui.LogActivity;
import com.elrivel.debugtool.util.FirmwareLoader;
import com.elrivel.debugtool.util.HexUtils;

import java.nio.charset.Charset;

@QVMProtect
public class BootloaderFlasher extends Flasher {


    public BootloaderFlasher(FlashActivity activity) {
        super(activity);
    }

    private int boardAddress;

    private String buildFrame(char command) {
        return buildFrame(command, "");
    }

    private String buildFrame(char command, String contents) {
        String frame = FirmwareLoader.toHexLittleEndian(boardAddress, 2);
        frame += command;
        frame += contents;
        return "" + frame + FirmwareLoader.checksumOf(frame) + '\u0003';
    }

    private int parseReply(char expectedCommand, String reply) {
        if (reply == null) {
            return -1;

        } else if (reply.startsWith("") && reply.endsWith("")) {
            char replyCommand = reply.charAt(4);
            Log.e("TAGGG","replyCMD="+replyCommand);
            Log.e("TAGGG","requireCmd="+expectedCommand);
            if (replyCommand == expectedCommand) {
                switch (replyCommand) {
                    case '0':
                    case '3':
                        return -2;

                    case '1':
                    case '2':
                    case '4':
                        Log.e("TAGGG","char5="+reply.charAt(5));
                        if (reply.charAt(5) == 'F') {
                            return -2;
                        }
                        return -3;

                    default:
                        return -3;
                }

            } else {
                return -3;
            }
        } else {
            Logger.d("format error");
            return -3;
        }
    }

    public FileInfo handshake() {
    	
        String frame = buildFrame('0');
        FileInfo response = new FileInfo();
        for (int count = 0; count < 5; count++) {
            String reply = connection.sendFrame(frame);
            response.setIndex(parseReply('0', reply));
            if (response.getIndex() == -2) {
                try {
                    response.setFileName(reply.substring(5, 6));
                    response.setVersion(reply.substring(6, 10));
                    response.setFilePath(reply.substring(10, 18));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return response;
    }

    /**
     * 传递jump命令，进入软件boot程序
     */
    public FileInfo sendJump(String data) {
        String frame;
        frame = this.buildFrame('1', data);
        String reply = connection.sendFrame(frame);
        FileInfo response = new FileInfo();
        response.setIndex(parseReply('1', reply));

        return response;
    }

    public FileInfo sendFileInfo(int fileSize, int crc) {
        String frame = this.buildFrame('2', String.format("", FirmwareLoader.toHexLittleEndian(fileSize, 8), FirmwareLoader.toHexLittleEndian(crc, 8)));
        String reply = connection.sendFrame(frame);
        FileInfo response = new FileInfo();
        response.setIndex(parseReply('2', reply));
        return response;
    }

    public FileInfo sendDataBlock(int index, byte[] data) {
        String content = FirmwareLoader.toHexLittleEndian(index, 4) + new String(data, Charset.forName("ISO-8859-1"));
        String frame = this.buildFrame('3', content);
        String reply = connection.sendFrame(frame);
        FileInfo response = new FileInfo();
        response.setIndex(parseReply('3', reply));
        if (response.getIndex() == -2) {
            response.setFileName(reply.substring(5, 9));
        }
        return response;
    }

    public FileInfo checkProgram() {
        String frame = this.buildFrame('4');
        String reply = connection.sendFrame(frame);
        FileInfo response = new FileInfo();
        response.setIndex(parseReply('4', reply));
        return response;
    }

    @Override
    public void flash(String hardVersion, String filePath, int boardAddress, FlashCallback callback) {
        this.boardAddress = boardAddress;
        callback.onStart();
        new Thread(()->{
            try {
                FirmwareFile firmwareFile = FirmwareLoader.loadFirmware(filePath);
                if (firmwareFile == null) {
                    throw new Exception(activity.getString(R.string.file_format_error));
                }

                FileInfo fileInfo = handshake();

                if (!(fileInfo.getIndex() == -2)) {
                    throw new Exception(activity.getString(R.string.init_error));
                }

                String hard = fileInfo.getVersion();
                LogActivity.addLog("hardVersion:" + hard);
                LogActivity.addLog("fileInfoHardVersion:" + firmwareFile.getHardVersion());
                if (!((hard != null) && (!hard.isEmpty()) && (hard.equals(firmwareFile.getHardVersion())) || ("".equals(hard) && "".equals(hardVersion)))) { // 比对版本
                    throw new Exception(activity.getString(R.string.mismatch_error));
                }

                Logger.d("");

                fileInfo = this.sendJump("");
                // 跳转命令
                if (!(fileInfo.getIndex() == -2)) {
                    Log.e("TAGGG","B jump Failed");
                    throw new Exception(activity.getString(R.string.jump_error));
                }
                Log.e("TAGGG","B jump Success");
                Thread.sleep(500);

                FileInfo handshake = handshake();
                if (!(handshake.getIndex() == -2)) {
                    Log.e("TAGGG","");
                    throw new Exception(activity.getString(R.string.init_error));
                }
                if (handshake.getFileName().equals("")) {
                    Log.e("TAGGG","");
                    throw new Exception(activity.getString(R.string.init_error));
                }
                Log.d(logTag, "跳转到BL成功,开始发送文件信息");

                // 先发送文件信息,文件大小和crc
                fileInfo = this.sendFileInfo(firmwareFile.getSize(), firmwareFile.getCrc());
                if (!(fileInfo.getIndex() == -2)) {

                    Log.d(logTag, "发送文件信息失败111");
                    throw new Exception(activity.getString(R.string.send_file_info_error));
                }
                Log.d(logTag, "发送文件信息成功111");


                Log.d(logTag, "");
                int progress;
                byte[] body;
                FileInfo info;
                int errCount = 0;
                int i = 0;
                while (i * 512 < firmwareFile.getSize()) {

                    // 发送数据
                    body = HexUtils.slice(firmwareFile.getData(), i * 512, Math.min(512, firmwareFile.getSize() - i * 512));
                    body = escape(body);
                    info = sendDataBlock(i, body);
                    if (info.getIndex() == -2) {
                        int next = FirmwareLoader.sumHexBytes(info.getFileName(), 4);
                        if (next != ++i) {
                            errCount++;

                        } else {
                            errCount = 0;
                        }

                        // 计算进度
                        progress = next * 512 * 100 / firmwareFile.getSize();
                        if (progress > 100) {
                            progress = 100;
                        } else if (progress < 0) {
                            progress = 0;

                        }

                        // 更新进度
                        callback.onProgress(progress);
                        if (errCount > 3) {
                            throw new Exception(activity.getString(R.string.send_data_error));
                        }
                        i = next;
                    } else if (++errCount > 3) {
                        throw new Exception(activity.getString(R.string.send_data_error));
                    }
                }

                Log.d(logTag, "数据发送完成,开始校验程序");
                // 校验程序
                FileInfo checkProgramInfo = checkProgram();
                if (!(checkProgramInfo.getIndex() == -2)) {
                    throw new Exception(activity.getString(R.string.check_error));
                }
                Log.d(logTag, "程序校验成功");

                Log.d(logTag, "");
                // 跳转命令
                fileInfo = this.sendJump("");
                if (!(fileInfo.getIndex() == -2)) {
                    throw new Exception(activity.getString(R.string.jump_error));
                }
                Log.d(logTag, "");

                callback.onComplete();
            } catch (Exception e) {
                Log.e(logTag, e.getMessage());
                callback.onFailure(e.getMessage());
            }
        }).start();
    }

    public byte[] escape(byte[] streamBytes) {
        byte[] buffer = new byte[2048];
        int length = 0;
        int streamBytesSize = streamBytes.length;
        for (int i = 0; i < streamBytesSize; i++) {
            if (streamBytes[i] == 0x02) {
                buffer[length++] = 0x04;
                buffer[length++] = 0x06;

            } else if (streamBytes[i] == 0x03) {
                buffer[length++] = 0x04;
                buffer[length++] = 0x07;

            } else if (streamBytes[i] == 0x04) {
                buffer[length++] = 0x04;
                buffer[length++] = 0x04;

            } else {
                buffer[length++] = streamBytes[i];
            }
        }

        return HexUtils.slice(buffer, 0, length);
    }


}
