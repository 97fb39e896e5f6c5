package com.belmera.project.utils.permission;

/**
 * 权限请求接口，使用权限功能的页面需实现此接口
 *
 */

public interface PermissionInterface {

    /**
     * 返回所需要的权限，数组形式
     */
    String[] getPermissions();

    /**
     * 返回请求码
     */
    int getPermissionsRequestCode();

    /**
     * 请求权限成功，包括点击允许与已经获取的权限（无需再次弹窗）
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限失败，包括点击拒绝与点击禁止后将不再提醒
     *
     * @param deniedPermissions 禁止的权限列表
     */
    void requestPermissionsFail(String[] deniedPermissions);

    /**
     * 权限被禁止，显示设置弹窗
     *
     * @param forbiddenPermissions 被禁止的权限
     */
    void requestPermissionsForbidden(String[] forbiddenPermissions);

}
