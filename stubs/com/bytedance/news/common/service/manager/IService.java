/*
 * Stand-in for the host app's service marker type, which no registry serves.
 */
package com.bytedance.news.common.service.manager;

public interface IService {
}
