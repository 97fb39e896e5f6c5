package kernal.idcard.android;

/**
 * Stand-in for the wintone ID-card OCR engine: the return codes of each step (0 = fine; a positive
 * ReturnRecogIDCard = fields recognized) and the recognized field names and values.
 */
public class ResultMessage {
    public int ReturnAuthority;
    public int ReturnInitIDCard;
    public int ReturnLoadImageToMemory;
    public int ReturnRecogIDCard;
    public String[] GetFieldName;
    public String[] GetRecogResult;
}
