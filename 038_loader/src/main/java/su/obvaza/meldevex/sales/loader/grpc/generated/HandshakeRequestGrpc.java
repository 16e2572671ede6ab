/*
 * Describes the gRPC service "HandshakeRequest" with one unary call, handshake, from
 * LoadSale.Handshake to LoadSale.HandshakeResponse. getHandshakeMethod and getServiceDescriptor
 * each build their descriptor once, lazily, under double-checked locking on the class monitor, and
 * all stubs and the server binding share those instances. Clients get an async, blocking or future
 * stub from a Channel. Servers subclass HandshakeRequestImplBase, override handshake and register
 * it, and bindService then routes calls through MethodHandlers by numeric method id. Descriptor
 * suppliers link the service and method to the protobuf file descriptor from
 * LoadSale.getDescriptor.
 */
package su.obvaza.meldevex.sales.loader.grpc.generated;

public final class HandshakeRequestGrpc {

  private HandshakeRequestGrpc() {}

  /**
   * Combined with the method name by generateFullMethodName, this gives the wire path
   * "HandshakeRequest/handshake", which client and server must agree on exactly.
   */
  public static final String SERVICE_NAME = "HandshakeRequest";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<LoadSale.Handshake,
      LoadSale.HandshakeResponse> getHandshakeMethod;

  /**
   * Returns the single shared descriptor for handshake, building it on first use; the stubs, the
   * server binding and getServiceDescriptor all obtain it here.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "handshake",
      requestType = LoadSale.Handshake.class,
      responseType = LoadSale.HandshakeResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<LoadSale.Handshake,
      LoadSale.HandshakeResponse> getHandshakeMethod() {
    // Reading the volatile field into a local once keeps the common, already-built path to a
    // single volatile read.
    io.grpc.MethodDescriptor<LoadSale.Handshake, LoadSale.HandshakeResponse> getHandshakeMethod;
    if ((getHandshakeMethod = HandshakeRequestGrpc.getHandshakeMethod) == null) {
      synchronized (HandshakeRequestGrpc.class) {
        // Checked again under the lock because another thread may have built and published the
        // descriptor between the first check and acquiring the monitor; without it two distinct
        // instances could be created.
        if ((getHandshakeMethod = HandshakeRequestGrpc.getHandshakeMethod) == null) {
          // The volatile field receives the descriptor only after build completes, so other
          // threads never see a partly built one; each marshaller parses incoming bytes using its
          // message's default instance.
          HandshakeRequestGrpc.getHandshakeMethod = getHandshakeMethod =
              io.grpc.MethodDescriptor.<LoadSale.Handshake, LoadSale.HandshakeResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "handshake"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LoadSale.Handshake.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  LoadSale.HandshakeResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HandshakeRequestMethodDescriptorSupplier("handshake"))
              .build();
        }
      }
    }
    return getHandshakeMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HandshakeRequestStub newStub(io.grpc.Channel channel) {
    return new HandshakeRequestStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static HandshakeRequestBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new HandshakeRequestBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HandshakeRequestFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new HandshakeRequestFutureStub(channel);
  }

  /**
   * Server-side base class: a subclass overrides handshake, and any call reaching the default
   * implementation is answered with the UNIMPLEMENTED status.
   */
  public static abstract class HandshakeRequestImplBase implements io.grpc.BindableService {

    public void handshake(LoadSale.Handshake request,
        io.grpc.stub.StreamObserver<LoadSale.HandshakeResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getHandshakeMethod(), responseObserver);
    }

    /**
     * Final, so every subclass registers the same single method, wrapped as an async unary call
     * whose handler dispatches by METHODID_HANDSHAKE back to this instance's handshake.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getHandshakeMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                LoadSale.Handshake,
                LoadSale.HandshakeResponse>(
                  this, METHODID_HANDSHAKE)))
          .build();
    }
  }

  /**
   * Stubs are immutable; AbstractStub's with-style methods call build to get a copy carrying new
   * CallOptions, such as a deadline.
   */
  public static final class HandshakeRequestStub extends io.grpc.stub.AbstractStub<HandshakeRequestStub> {
    private HandshakeRequestStub(
        io.grpc.Channel channel) {
      super(channel);
    }

    private HandshakeRequestStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HandshakeRequestStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HandshakeRequestStub(channel, callOptions);
    }

    public void handshake(LoadSale.Handshake request,
        io.grpc.stub.StreamObserver<LoadSale.HandshakeResponse> responseObserver) {
      // Returns at once; the single response and completion, or an error, arrive later through
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getHandshakeMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class HandshakeRequestBlockingStub extends io.grpc.stub.AbstractStub<HandshakeRequestBlockingStub> {
    private HandshakeRequestBlockingStub(
        io.grpc.Channel channel) {
      super(channel);
    }

    private HandshakeRequestBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HandshakeRequestBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HandshakeRequestBlockingStub(channel, callOptions);
    }

    public LoadSale.HandshakeResponse handshake(LoadSale.Handshake request) {
      // Blocks the caller until the reply arrives; a failed call surfaces as a
      // StatusRuntimeException instead of through an observer.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getHandshakeMethod(), getCallOptions(), request);
    }
  }

  public static final class HandshakeRequestFutureStub extends io.grpc.stub.AbstractStub<HandshakeRequestFutureStub> {
    private HandshakeRequestFutureStub(
        io.grpc.Channel channel) {
      super(channel);
    }

    private HandshakeRequestFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HandshakeRequestFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HandshakeRequestFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<LoadSale.HandshakeResponse> handshake(
        LoadSale.Handshake request) {
      // The returned future completes with the response or fails with the call's error, so callers
      // can attach listeners instead of blocking.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getHandshakeMethod(), getCallOptions()), request);
    }
  }

  /**
   * The only method id; MethodHandlers switches on it, so any other value reaching a handler ends
   * in an AssertionError.
   */
  private static final int METHODID_HANDSHAKE = 0;

  /**
   * Adapts the gRPC server call shapes to HandshakeRequestImplBase; it implements all four shapes,
   * but only the unary invoke has a live case for this service.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final HandshakeRequestImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(HandshakeRequestImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_HANDSHAKE:
          serviceImpl.handshake((LoadSale.Handshake) request,
              (io.grpc.stub.StreamObserver<LoadSale.HandshakeResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Always throws, because this service declares no client-streaming or bidirectional method
      // that could reach this overload.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Supplies protobuf descriptors for schema lookup; both lookups go through the file descriptor
   * from LoadSale, and the service is found by the literal name "HandshakeRequest".
   */
  private static abstract class HandshakeRequestBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    HandshakeRequestBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return LoadSale.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null when the file has no service of that name, so this literal
      // must match the proto service name.
      return getFileDescriptor().findServiceByName("HandshakeRequest");
    }
  }

  private static final class HandshakeRequestFileDescriptorSupplier
      extends HandshakeRequestBaseDescriptorSupplier {
    HandshakeRequestFileDescriptorSupplier() {}
  }

  /**
   * Adds per-method lookup: getHandshakeMethod passes "handshake", which getMethodDescriptor
   * resolves within the service descriptor above.
   */
  private static final class HandshakeRequestMethodDescriptorSupplier
      extends HandshakeRequestBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    HandshakeRequestMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor once with the same double-checked locking; it calls
   * getHandshakeMethod while already holding the class monitor, which does not deadlock because
   * Java monitors are reentrant.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (HandshakeRequestGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new HandshakeRequestFileDescriptorSupplier())
              .addMethod(getHandshakeMethod())
              .build();
        }
      }
    }
    return result;
  }
}
