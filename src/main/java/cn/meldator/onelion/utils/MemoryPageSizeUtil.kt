package cn.meldator.onelion.utils

import android.os.Build
import android.util.Log

import java.nio.ByteBuffer

/**
 * 16KB 页面大小内存分配工具类
 * 用于确保在启用 16KB 页面大小的设备上高效分配内存
 */
object MemoryPageSizeUtil {
    
    private const val TAG = "MemoryPageSizeUtil"
    private const val PAGE_SIZE_16KB = 16 * 1024 // 16KB
    
    /**
     * 将大小向上对齐到 16KB 页面边界
     * @param size 原始大小
     * @return 对齐后的大小
     */
    fun alignTo16KPageSize(size: Int): Int {
        // Rounds up by integer division, e.g. 20000 becomes (20000 + 16383) / 16384 = 2 pages =
        // 32768; exact multiples and 0 stay unchanged.
        return ((size + PAGE_SIZE_16KB - 1) / PAGE_SIZE_16KB) * PAGE_SIZE_16KB
    }
    
    /**
     * 将大小向上对齐到 16KB 页面边界
     * @param size 原始大小
     * @return 对齐后的大小
     */
    fun alignTo16KPageSize(size: Long): Long {
        // Same rounding for sizes beyond the Int range.
        return ((size + PAGE_SIZE_16KB - 1) / PAGE_SIZE_16KB) * PAGE_SIZE_16KB
    }
    
    /**
     * 创建 16KB 页面对齐的 ByteBuffer
     * @param size 请求的大小
     * @return 对齐后的 ByteBuffer
     */
    fun createAlignedByteBuffer(size: Int): ByteBuffer {
        val alignedSize = alignTo16KPageSize(size)
        // Capacity is the rounded size, so asking for 100 bytes yields a 16384-byte direct buffer.
        return ByteBuffer.allocateDirect(alignedSize)
    }
    
    /**
     * 获取当前页面大小信息
     * @return 页面大小信息字符串
     */
    fun getPageSizeInfo(): String {
        val runtime = Runtime.getRuntime()
        val maxMemory = runtime.maxMemory()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        
        return "PageSize: ${PAGE_SIZE_16KB / 1024}KB, " +
               "MaxMemory: ${maxMemory / 1024 / 1024}MB, " +
               "TotalMemory: ${totalMemory / 1024 / 1024}MB, " +
               "UsedMemory: ${(totalMemory - freeMemory) / 1024 / 1024}MB, " +
               "FreeMemory: ${freeMemory / 1024 / 1024}MB"
    }
    
    /**
     * 检查设备是否支持 16KB 页面大小
     * @return 如果设备支持返回 true
     */
    fun is16KPageSizeSupported(): Boolean {
        // Checks only the SDK level (API 35 and up), not the page size the device actually runs
        // with.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
    }
    
    /**
     * 记录内存分配日志
     * @param tag 日志标签
     * @param operation 操作描述
     * @param requestedSize 请求的大小
     */
    fun logMemoryUsage(tag: String, operation: String, requestedSize: Int) {
        val alignedSize = alignTo16KPageSize(requestedSize)
        // waste is the padding added, e.g. 20000 requested gives 12768.
        Log.d(TAG, "$tag - $operation: requested=$requestedSize, aligned=$alignedSize, waste=${alignedSize - requestedSize}")
    }
    
    /**
     * 强制垃圾回收
     */
    fun forceGarbageCollection() {
        System.gc()
        // Finalizers run between two collection requests so objects they release can go in the
        // second pass; all three calls are only hints.
        System.runFinalization()
        System.gc()
    }
    
    /**
     * 检查内存使用是否超过 80% 的优化阈值
     * @return 如果超过阈值返回 true
     */
    fun shouldOptimizeMemory(): Boolean {
        val runtime = Runtime.getRuntime()
        val usedMemory = runtime.totalMemory() - runtime.freeMemory()
        val maxMemory = runtime.maxMemory()
        val usageRatio = usedMemory.toFloat() / maxMemory.toFloat()
        
        return usageRatio > 0.8f
    }
    
    /**
     * 获取推荐的内存分配大小（16KB 对齐）
     * @param minSize 最小需求大小
     * @return 推荐的分配大小
     */
    fun getRecommendedAllocationSize(minSize: Int): Int {
        return alignTo16KPageSize(minSize)
    }
    
    /**
     * 检查分配是否在 16KB 页面边界
     * @param size 要检查的大小
     * @return 如果在页面边界返回 true
     */
    fun isMemoryAllocationOptimal(size: Int): Boolean {
        return size % PAGE_SIZE_16KB == 0
    }
}
