// Struct sent to the sync-core server. SyncSalesProperty.java is generated from this file with
// `thrift -gen java:generated_annotations=suppress sync_core.thrift` (Thrift 0.17, as libthrift).
// The call CashCommunicationThrift makes on sync-core is
//   void loadSaleFile(1: binary saleFile, 2: SyncSalesProperty property)
namespace java su.obvaza.meldevex.sales.loader.cashcommunication.thriftapi

struct SyncSalesProperty {
  1: string shopId,
  2: string shopCode,
  3: string cashId,
  4: string cashCode,
  5: string clusterId,
  6: string dateTimeBegin,
  7: string dateTimeEnd,
  8: string shiftNumberBegin,
  9: string shiftNumberEnd,
  10: string cashUnloadState,
  11: string typeOfSales
}
