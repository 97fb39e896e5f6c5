/*
 * Fetches the vehicle diagnostic software list for a device serial number from a SOAP service,
 * caches it locally and reports the outcome through fireEvent with the GET_CAR_LIST_DATA id.
 * getCarListByProSerialNo resolves the endpoint, then runs the request on a pooled thread. The
 * parsed records go into the list field, into the local database along with the serial number, and
 * to listeners as an Object array of a code string and a payload. release empties that list when
 * the caller is done.
 */
package com.renvenix.technician.diagnose.sdk.network.webserver.logic;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.config.InterfaceConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.dao.SerialNoEntity;
import com.renvenix.technician.diagnose.sdk.network.logic.BaseLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.L;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.DiagUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.MyAndroidHttpTransport;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.TechnicianConfig;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2clone.serialization.SoapObject;
import org.ksoap2clone.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;

public class DiagnoseLogic extends BaseLogic{
	/**
	 * Replaced by a new list on each successful reply and written from the pool thread. The same
	 * object is saved and sent to listeners, so release empties the list they received.
	 */
	private ArrayList<DiagSoftBaseInfoDTO> mDiagSoftBaseInfoDTOList ;
	
	/**
	 * 获取车型应用列表
	 */
	public static final int GET_CAR_LIST_DATA = 1;
	
	public DiagnoseLogic(Context context) {
		super(context);
	}
	
	
	/**
	 * 
	 * 获取序列号对应车型应用列表
	 * 
	 * @param serialNo 序列号
	 */
	public void getCarListByProSerialNo(final String serialNo) {
		//获取车型应用列表接口
		final String url = queryConfigUrl(InterfaceConfig.GET_CAR_LIST_DATA);
		// An empty or null endpoint fires -9997 at once on the calling thread and starts no
		// request.
		if (! TextUtils.isEmpty(url)) {
			// The method returns before the reply arrives; results reach callers only through
			// fireEvent from the pool thread.
			ThreadPoolManager.getInstance(DiagnoseLogic.class.getName()).startTaskThread(new Runnable() {
				@Override
				public void run() {
					try {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("lanId", TechnicianConfig.chinese_Lan);  //语言ID
						map.put("defaultLanId", TechnicianConfig.chinese_Lan);  //默认语言ID
						map.put("clientType", TechnicianConfig.clientType); //客户端类型
						map.put("serialNo", serialNo);  //序列号
						map.put("cc", ApplicationConfig.getUserId());//用户ID
						
						SoapObject content = new SoapObject("http://www.diagservice.example", "queryLatestDiagSofts");
						StringBuffer sb = new StringBuffer();
						// HashMap order is not fixed, but one pass feeds both the SOAP properties
						// and the buffer, so the header text follows the same order as the
						// properties. Each value is cast to String, so a non-String user id throws
						// and ends in -9997. A null serial number appends "null" to the buffer.
						for (Map.Entry<String, Object> entry : map.entrySet()) {
							content.addProperty(entry.getKey(), entry.getValue());
							sb.append((String) entry.getValue());
						}
								
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
						envelope.headerOut = DiagUtils.createHead(sb.toString());
						envelope.bodyOut = content;
						envelope.setOutputSoapObject(content);

						// Allows 30 * 1000 = 30,000 ms for the call.
						MyAndroidHttpTransport http = new MyAndroidHttpTransport(url, 30 * 1000);
						http.call("", envelope);//SOAPACTION
				
						// Any incoming header counts as a server error. When several arrive, only
						// the text of the last one's first grandchild is kept.
						if (envelope.headerIn != null && envelope.headerIn.length > 0){
							String error = null;
							for(Element element : envelope.headerIn)
							{
								Element ele = (Element) element.getChild(0);
								Object msg = ele.getChild(0);
								error = msg.toString();
							}
							fireEvent(GET_CAR_LIST_DATA, new Object[]{String.valueOf(-9997), error});
						}
						else
						{
							// A null response, or one without a code property, fires no event, so
							// listeners hear nothing for that request.
							if(envelope.getResponse()!=null)
							{
								SoapObject object = (SoapObject) envelope.getResponse();
								if(object.hasProperty("code"))
								{
									// A non-numeric code throws NumberFormatException, which the
									// outer catch turns into -9997.
									int code = Integer.valueOf(object.getPropertyAsString("code"));
									// Only code 0 is parsed; any other value fires -9996 with a
									// no-data message.
									if(code == 0)
									{
										mDiagSoftBaseInfoDTOList = new ArrayList<DiagSoftBaseInfoDTO>();
										SoapObject soft = (SoapObject) object.getProperty("x431PadSoftList");
										int size = soft.getPropertyCount();
										SoapObject temp = null;
										for(int i=0;i<size;i++)
										{
											temp = (SoapObject) soft.getProperty(i);
											
											DiagSoftBaseInfoDTO diagSoftBaseInfoDTO = new DiagSoftBaseInfoDTO();
											diagSoftBaseInfoDTO.setSoftId(temp.getPropertyAsString("softId"));
											diagSoftBaseInfoDTO.setSoftName(temp.getPropertyAsString("softName"));
											
											String packageId = temp.getPropertyAsString("softPackageID");
											diagSoftBaseInfoDTO.setSoftPackageId(packageId);
											//从本地获取iconName
											String iconName =  GreenDaoManager.getInstance().getCarIconName(packageId);
											// Local lookups only fill the field when non-empty, so
											// missing icon or area data leaves it null.
											if (!TextUtils.isEmpty(iconName)) {
												diagSoftBaseInfoDTO.setIconName(iconName);
											}
											
											//从本地获取areaName
											String areaName =  GreenDaoManager.getInstance().getCarIconArea(packageId);
											if (!TextUtils.isEmpty(areaName)) {
												diagSoftBaseInfoDTO.setAreaName(areaName);
											}  
											
											if (!TextUtils.isEmpty(serialNo)) {
												diagSoftBaseInfoDTO.setSerialNo(serialNo);
											}
											
											diagSoftBaseInfoDTO.setSoftUpdateTime(temp.getPropertyAsString("softUpdateTime"));
											// Prefix rules override the server area: a package id
											// such as "RESET_ABC" gets "5" whatever
											// softApplicableArea says.
											if (packageId.startsWith("RESET")) {
												diagSoftBaseInfoDTO.setSoftApplicableAreaId(String.valueOf(5));
											}else if (packageId.startsWith("DEMO")) {
												diagSoftBaseInfoDTO.setSoftApplicableAreaId(String.valueOf(2));
											}else {
												diagSoftBaseInfoDTO.setSoftApplicableAreaId(temp.getPropertyAsString("softApplicableArea"));
											}
											
											diagSoftBaseInfoDTO.setLanId(temp.getPropertyAsString("lanId"));
											diagSoftBaseInfoDTO.setVersionDetailId(temp.getPropertyAsString("versionDetailId"));
											diagSoftBaseInfoDTO.setVersionNo(temp.getPropertyAsString("versionNo"));
											diagSoftBaseInfoDTO.setFileSize(temp.getPropertyAsString("fileSize"));
											diagSoftBaseInfoDTO.setServerCurrentTime(temp.getPropertyAsString("serverCurrentTime"));
											
											L.e("diagnose", "软件名称=="+diagSoftBaseInfoDTO.getSoftName()+"softID=="+diagSoftBaseInfoDTO.getSoftId()+"序列号=="+diagSoftBaseInfoDTO.getSerialNo());
											mDiagSoftBaseInfoDTOList.add(diagSoftBaseInfoDTO);
										}
										//保存序列号
										SerialNoEntity serialEntity = new SerialNoEntity();
										// The serial number is stored with isPullData 1 before the
										// list is saved and before listeners get code "0".
										serialEntity.setSerialNo(serialNo);
										serialEntity.setIsPullData(1);
										GreenDaoManager.getInstance().saveSerialNoEntity(serialEntity);
										//保存数据信息
										GreenDaoManager.getInstance().saveDiagSoftBaseInfoDTOList(mDiagSoftBaseInfoDTOList);
										fireEvent(GET_CAR_LIST_DATA, new Object[]{ String.valueOf(0), mDiagSoftBaseInfoDTOList});
									}
									else
										fireEvent(GET_CAR_LIST_DATA, new Object[]{ String.valueOf(-9996), "暂无数据"});
								}
							}
						}
					} catch (Exception e) {
						// Any exception during building, calling or parsing, including a failed
						// cast, reports -9997 instead of propagating off the pool thread.
						e.printStackTrace();
						fireEvent(GET_CAR_LIST_DATA, new Object[]{ String.valueOf(-9997), "请求数据异常"});
					}
				}
			}) ;
		}else {
			fireEvent(GET_CAR_LIST_DATA, new Object[]{ String.valueOf(-9997), "请求地址错误"});
		}

	}
	
	/** 
	 * 释放资源
	 */
	public void release()
	{
		// Does nothing when no list was built or release already ran.
		if(mDiagSoftBaseInfoDTOList != null)
		{
			mDiagSoftBaseInfoDTOList.clear();
			mDiagSoftBaseInfoDTOList = null;
		}
		
	}
	
	
}
