/*
 * Describes the gRPC service "Sales" with one client-streaming call, load, in which the client
 * sends any number of LoadSale.SalesPackage messages and receives one LoadSale.SendSalesResponse.
 * As with the handshake service, getLoadMethod and getServiceDescriptor build their descriptors
 * lazily, once, under double-checked locking and share them. Only the async stub can make the
 * call: it returns a request observer that the client feeds with onNext and closes with
 * onCompleted, while the blocking and future stubs carry no call method. On the server, a
 * SalesImplBase subclass returns an observer for incoming packages, and bindService reaches it
 * through the streaming invoke of MethodHandlers.
 */
package su.obvaza.meldevex.sales.loader.grpc.generated;

public final class SalesGrpc {

  private SalesGrpc() {}

  /**
   * With generateFullMethodName this yields the wire path "Sales/load", shared by client and
   * server.
   */
  public static final String SERVICE_NAME = "Sales";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<LoadSale.SalesPackage,
      LoadSale.SendSalesResponse> getLoadMethod;

  /**
   * Returns the shared descriptor for load, built on first use; the CLIENT_STREAMING type is what
   * makes gRPC accept many request messages per call with one reply.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "load",
      requestType = LoadSale.SalesPackage.class,
      responseType = LoadSale.SendSalesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
  public static io.grpc.MethodDescriptor<LoadSale.SalesPackage,
      LoadSale.SendSalesResponse> getLoadMethod() {
    io.grpc.MethodDescriptor<LoadSale.SalesPackage, LoadSale.SendSalesResponse> getLoadMethod;
    if ((getLoadMethod = SalesGrpc.getLoadMethod) == null) {
      synchronized (SalesGrpc.class) {
        // Re-checked under the lock so that two threads racing past the first null check still
        // publish a single descriptor.
        if ((getLoadMethod = SalesGrpc.getLoadMethod) == null) {
          // The volatile field is assigned only a fully built descriptor; each marshaller parses
          // using its message's default instance as prototype.
          SalesGrpc.getLoadMethod = getLoadMethod =
              io.grpc.MethodDescriptor.<LoadSale.SalesPackage, LoadSale.SendSalesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.CLIENT_STREAMING)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "load"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LoadSale.SalesPackage.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LoadSale.SendSalesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new SalesMethodDescriptorSupplier("load"))
              .build();
        }
      }
    }
    return getLoadMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static SalesStub newStub(io.grpc.Channel channel) {
    return new SalesStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static SalesBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The returned stub has no call method for this service, since load streams requests rather
    // than responses.
    return new SalesBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static SalesFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // This stub likewise exposes no call method, because a ListenableFuture covers only unary
    // calls.
    return new SalesFutureStub(channel);
  }

  /**
   * Server-side base class: a subclass overrides load to return the observer that receives each
   * incoming package, and replies once through responseObserver.
   */
  public static abstract class SalesImplBase implements io.grpc.BindableService {

    public io.grpc.stub.StreamObserver<LoadSale.SalesPackage> load(
        io.grpc.stub.StreamObserver<LoadSale.SendSalesResponse> responseObserver) {
      // The default answers with UNIMPLEMENTED and hands back an observer that ignores whatever
      // the client sends.
      return io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall(getLoadMethod(), responseObserver);
    }

    /**
     * Final, so every subclass registers load as a client-streaming call routed through
     * MethodHandlers with METHODID_LOAD.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getLoadMethod(),
            io.grpc.stub.ServerCalls.asyncClientStreamingCall(
              new MethodHandlers<
                LoadSale.SalesPackage,
                LoadSale.SendSalesResponse>(
                  this, METHODID_LOAD)))
          .build();
    }
  }

  public static final class SalesStub extends io.grpc.stub.AbstractStub<SalesStub> {
    private SalesStub(
        io.grpc.Channel channel) {
      super(channel);
    }

    private SalesStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected SalesStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SalesStub(channel, callOptions);
    }

    /**
     * Returns immediately with the request observer: call onNext once per package, then
     * onCompleted to end the stream; the server's single response, or an error, arrives on
     * responseObserver.
     */
    public io.grpc.stub.StreamObserver<LoadSale.SalesPackage> load(
        io.grpc.stub.StreamObserver<LoadSale.SendSalesResponse> responseObserver) {
      return io.grpc.stub.ClientCalls.asyncClientStreamingCall(
          getChannel().newCall(getLoadMethod(), getCallOptions()), responseObserver);
    }
  }

  public static final class SalesBlockingStub extends io.grpc.stub.AbstractStub<SalesBlockingStub> {
    private SalesBlockingStub(
        io.grpc.Channel channel) {
      super(channel);
    }

    private SalesBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected SalesBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SalesBlockingStub(channel, callOptions);
    }
  }

  public static final class SalesFutureStub extends io.grpc.stub.AbstractStub<SalesFutureStub> {
    private SalesFutureStub(
        io.grpc.Channel channel) {
      super(channel);
    }

    private SalesFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected SalesFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new SalesFutureStub(channel, callOptions);
    }
  }

  /**
   * The only method id; only the streaming invoke's switch has a case for it.
   */
  private static final int METHODID_LOAD = 0;

  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final SalesImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(SalesImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Always throws: no unary or server-streaming method exists here, so this overload is never
     * the target of a registered call.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_LOAD:
          // The cast is unchecked but holds, because bindService pairs METHODID_LOAD only with the
          // SalesPackage and SendSalesResponse descriptor.
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.load(
              (io.grpc.stub.StreamObserver<LoadSale.SendSalesResponse>) responseObserver);
        default:
          throw new AssertionError();
      }
    }
  }

  private static abstract class SalesBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    SalesBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return LoadSale.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Returns null if the proto file declares no service named "Sales", so this literal must
      // stay in step with the proto.
      return getFileDescriptor().findServiceByName("Sales");
    }
  }

  private static final class SalesFileDescriptorSupplier
      extends SalesBaseDescriptorSupplier {
    SalesFileDescriptorSupplier() {}
  }

  /**
   * Adds per-method lookup: getLoadMethod passes "load", which is resolved inside the Sales
   * service descriptor.
   */
  private static final class SalesMethodDescriptorSupplier
      extends SalesBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    SalesMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (SalesGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Runs while holding the class monitor and calls getLoadMethod, which takes the same
          // monitor again; reentrancy keeps this from deadlocking.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new SalesFileDescriptorSupplier())
              .addMethod(getLoadMethod())
              .build();
        }
      }
    }
    return result;
  }
}
